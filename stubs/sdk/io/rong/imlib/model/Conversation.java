// Stand-in for RongCloud IMLib's Conversation; its ConversationType names the kind of chat.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, CHATROOM, CUSTOMER_SERVICE, APP_PUBLIC_SERVICE;

        /** The lowercase name used in rong:// URIs, e.g. "customer_service". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
