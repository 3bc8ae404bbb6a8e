// Stand-in for RongCloud IMKit's RongContext: the kit's application context and the settings RongIM was
// given (listeners, user-info provider and cache, input plugins), for the kit's screens, and which of those
// screens are open to show incoming messages.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    RongIM.UserInfoProvider userInfoProvider;
    boolean cacheUserInfo;
    RongIM.ConversationBehaviorListener conversationBehaviorListener;
    RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    final Map<String, UserInfo> userInfoCache = new HashMap<>();
    UserInfo currentUserInfo;
    boolean messageAttachedUserInfo;
    final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
    /** The kit's open screens that show incoming messages. */
    final Set<RongIMClient.OnReceiveMessageListener> screens = new CopyOnWriteArraySet<>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext());
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return sInstance;
    }

    /** From the cache, else from the app's UserInfoProvider (which may answer null). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** Who sent a message, for showing it: getUserInfo, else the info the message carries, else the bare id. */
    public UserInfo getSenderInfo(Message message) {
        UserInfo info = getUserInfo(message.getSenderUserId());
        if (info == null) {
            info = message.getContent().getUserInfo();
        }
        return info != null ? info : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public boolean isMessageAttachedUserInfo() {
        return messageAttachedUserInfo;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** The input plugins of a conversation type, none unless RongIM.resetInputExtensionProvider gave them. */
    public InputProvider.ExtendProvider[] getExtendProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers != null ? providers : new InputProvider.ExtendProvider[0];
    }

    public void addScreen(RongIMClient.OnReceiveMessageListener screen) {
        screens.add(screen);
    }

    public void removeScreen(RongIMClient.OnReceiveMessageListener screen) {
        screens.remove(screen);
    }
}
