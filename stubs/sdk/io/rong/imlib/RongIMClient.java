// Stand-in for RongCloud IMLib's RongIMClient: the connection of the signed-in user. The stand-in server's
// login hands out token "token-<userId>"; connect takes the user from it. Sending and receiving through the
// stand-in server is not there yet.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static final String TOKEN_PREFIX = "token-";
    private static final RongIMClient INSTANCE = new RongIMClient();

    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        // the connection errors come with the transport
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        /** left: messages still to come in this batch. Return true when handled (the kit then shows nothing). */
        boolean onReceived(Message message, int left);
    }

    /** Answers on the main thread: onSuccess(userId) for "token-<userId>", else onTokenIncorrect. */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final String userId = token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()
                ? token.substring(TOKEN_PREFIX.length()) : null;
        if (userId != null) {
            INSTANCE.currentUserId = userId;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId != null) {
                    callback.onSuccess(userId);
                } else {
                    callback.onTokenIncorrect();
                }
            }
        });
        return INSTANCE;
    }

    /** Null until connect has taken a token. */
    public String getCurrentUserId() {
        return currentUserId;
    }
}
