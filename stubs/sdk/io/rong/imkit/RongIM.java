// Stand-in for RongCloud IMKit's RongIM: keeps the app's settings in RongContext, connects through
// RongIMClient, and opens the kit's screens by rong:// URIs, which the manifest maps to activities:
// rong://<package>/conversation/<type>?targetId=..&title=.. and rong://<package>/conversationlist.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static RongIM sInstance;

    public interface UserInfoProvider {
        /** May answer null for an unknown user. */
        UserInfo getUserInfo(String userId);
    }

    /** What the conversation screen reports; return true when handled (the kit then does nothing more). */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        sInstance = new RongIM();
        // incoming messages: first the app's listener, then, unless it handled them, the kit's open screens
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                RongContext kit = RongContext.getInstance();
                if (kit.onReceiveMessageListener != null && kit.onReceiveMessageListener.onReceived(message, left)) {
                    return true;
                }
                for (RongIMClient.OnReceiveMessageListener screen : kit.screens) {
                    screen.onReceived(message, left);
                }
                return false;
            }
        });
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().conversationBehaviorListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().userInfoProvider = provider;
        RongContext.getInstance().cacheUserInfo = isCacheUserInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongContext.getInstance().onReceiveMessageListener = listener;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type,
                                                   InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().extendProviders.put(type, providers);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext.getInstance().currentUserInfo = userInfo;
        if (userInfo != null) {
            RongContext.getInstance().userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** Whether sent messages carry the current user's info. */
    public void setMessageAttachedUserInfo(boolean attached) {
        RongContext.getInstance().messageAttachedUserInfo = attached;
    }

    /** null is ignored. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            RongContext.getInstance().userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        start(context, uri);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    public void startConversationList(Context context) {
        start(context, new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversationlist").build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
