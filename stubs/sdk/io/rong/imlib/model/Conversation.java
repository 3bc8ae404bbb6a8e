// Stand-in for RongCloud IMLib's Conversation: one chat of the conversation list (its partner and latest
// message); its ConversationType names the kind of chat.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, CHATROOM, CUSTOMER_SERVICE, APP_PUBLIC_SERVICE;

        /** The lowercase name used in rong:// URIs, e.g. "customer_service". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }

        /** The type of a name from getName. */
        public static ConversationType fromName(String name) {
            return valueOf(name.toUpperCase(Locale.US));
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latest;

    public Conversation(ConversationType conversationType, String targetId, Message latest) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latest = latest;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latest.getContent();
    }

    public String getSenderUserId() {
        return latest.getSenderUserId();
    }

    public long getSentTime() {
        return latest.getSentTime();
    }
}
