// Stand-in for RongCloud IMLib's RongIMClient: the connection of the signed-in user to the stand-in server's
// IM part (POST <traffic.server>mobile/im*; a picture goes up as the multipart file IMAGE). Login hands out token
// "token-<userId>"; the server takes the user from it on connect, and every request carries it. While connected it
// asks the server every second for new messages (to the user, and in the chat rooms joined) and hands them to the
// receive listener on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final long POLL_MS = 1000;
    /** Read once, as the app's Constant reads it. */
    private static final String SERVER = System.getProperty("traffic.server", "http://127.0.0.1:3002/");

    private static OnReceiveMessageListener receiveListener;
    /** Reads the pictures to send. */
    private static Context context;

    private volatile String token;
    private volatile String session;
    private volatile String currentUserId;
    private final Set<String> chatRooms = new CopyOnWriteArraySet<>();
    private final ExecutorService requests = Executors.newSingleThreadExecutor(r -> daemon(r, "rong-requests"));
    private Thread poller;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        /** The server could not be reached. */
        RC_NET_UNAVAILABLE,
        /** The server refused the request. */
        RC_MSG_SEND_FAIL
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** The answer of a request, on the main thread. */
    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        /** left: messages still to come in this batch. Return true when handled (the kit then shows nothing). */
        boolean onReceived(Message message, int left);
    }

    public static void init(Context context) {
        RongIMClient.context = context.getApplicationContext();
    }

    /**
     * Connects on the server, which takes the user from the token; answers on the main thread. A user has one
     * connection: a newer one (another phone) ends the older one's receiving.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.requests.execute(new Runnable() {
            @Override
            public void run() {
                String userId = null;
                ErrorCode error = null;
                try {
                    JSONObject answer = post("imConnect", "TOKEN", token);
                    userId = answer.getString("userId");
                    INSTANCE.token = token;
                    INSTANCE.session = answer.getString("session");
                    INSTANCE.currentUserId = userId;
                    INSTANCE.startPolling();
                } catch (Refused e) {
                    // the token names no user
                } catch (Exception e) {
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                }
                final String id = userId;
                final ErrorCode err = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (id != null) callback.onSuccess(id);
                        else if (err != null) callback.onError(err);
                        else callback.onTokenIncorrect();
                    }
                });
            }
        });
        return INSTANCE;
    }

    /** Who gets the incoming messages (the kit). */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Null until connect has taken a token. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** From now on the room's new messages come in. */
    public void joinChatRoom(String chatRoomId) {
        chatRooms.add(chatRoomId);
    }

    public void quitChatRoom(String chatRoomId) {
        chatRooms.remove(chatRoomId);
    }

    /** Sends a message (a picture uploaded with it); the answer is the message as the server keeps it. */
    public void sendMessage(final Conversation.ConversationType type, final String targetId,
                            final MessageContent content, ResultCallback<Message> callback) {
        final UserInfo sender = content.getUserInfo();
        request(callback, new Call<Message>() {
            @Override
            public Message run(String token) throws Exception {
                byte[] image = null;
                if (content instanceof ImageMessage) {
                    Uri uri = ((ImageMessage) content).getImageUri();
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        image = readAll(in);
                    }
                }
                JSONObject data = post("imSend", image, "TOKEN", token, "TYPE", type.getName(), "TARGET_ID", targetId,
                        "CONTENT", content instanceof TextMessage ? ((TextMessage) content).getContent() : null,
                        "NAME", sender == null ? null : sender.getName(),
                        "PORTRAIT", sender == null || sender.getPortraitUri() == null
                                ? null : sender.getPortraitUri().toString());
                return message(data.getJSONObject("data"));
            }
        });
    }

    /** All messages of a conversation, oldest first. */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                   ResultCallback<List<Message>> callback) {
        request(callback, new Call<List<Message>>() {
            @Override
            public List<Message> run(String token) throws Exception {
                JSONArray rows = post("imMessages", "TOKEN", token, "TYPE", type.getName(), "TARGET_ID", targetId)
                        .getJSONArray("dataList");
                List<Message> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) list.add(message(rows.getJSONObject(i)));
                return list;
            }
        });
    }

    /** The user's private and customer-service conversations, the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        request(callback, new Call<List<Conversation>>() {
            @Override
            public List<Conversation> run(String token) throws Exception {
                JSONArray rows = post("imConversations", "TOKEN", token).getJSONArray("dataList");
                List<Conversation> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    Message latest = message(rows.getJSONObject(i));
                    list.add(new Conversation(latest.getConversationType(), latest.getTargetId(), latest));
                }
                return list;
            }
        });
    }

    private interface Call<T> {
        T run(String token) throws Exception;
    }

    private static class Refused extends Exception {
    }

    /** Runs after the requests before it (a connect among them), with the token of that moment. */
    private <T> void request(final ResultCallback<T> callback, final Call<T> call) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                String token = RongIMClient.this.token;
                T result = null;
                ErrorCode error = null;
                try {
                    if (token == null) throw new Refused();
                    result = call.run(token);
                } catch (Refused e) {
                    error = ErrorCode.RC_MSG_SEND_FAIL;
                } catch (Exception e) {
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                }
                final T r = result;
                final ErrorCode err = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) callback.onSuccess(r);
                        else callback.onError(err);
                    }
                });
            }
        });
    }

    private synchronized void startPolling() {
        if (poller != null) return;
        poller = daemon(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(POLL_MS);
                        receive();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        // server away, or a newer connection of the user took over: ask again next time
                    }
                }
            }
        }, "rong-receive");
        poller.start();
    }

    /** Fetches the messages not yet delivered and passes them to the listener, telling how many are left. */
    private void receive() throws Exception {
        final String token = this.token;
        final String session = this.session;
        StringBuilder rooms = new StringBuilder();
        for (String room : chatRooms) rooms.append(rooms.length() > 0 ? "," : "").append(room);
        JSONArray rows = post("imReceive", "TOKEN", token, "SESSION", session, "ROOMS", rooms.toString())
                .getJSONArray("dataList");
        final List<Message> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(message(rows.getJSONObject(i)));
        if (list.isEmpty()) return;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    if (receiveListener != null && session.equals(RongIMClient.this.session)) {
                        receiveListener.onReceived(list.get(i), list.size() - 1 - i);
                    }
                }
            }
        });
    }

    private static Message message(JSONObject m) throws Exception {
        String image = m.optString("image");
        MessageContent content = image.isEmpty() ? TextMessage.obtain(m.getString("content"))
                : ImageMessage.obtain(Uri.parse(SERVER + image));
        if (!m.optString("name").isEmpty()) {
            String portrait = m.optString("portrait");
            content.setUserInfo(new UserInfo(m.getString("senderId"), m.getString("name"),
                    portrait.isEmpty() ? null : Uri.parse(portrait)));
        }
        Message message = Message.obtain(m.getString("targetId"),
                Conversation.ConversationType.fromName(m.getString("type")), content);
        message.setSenderUserId(m.getString("senderId"));
        message.setMessageId(m.getInt("seq"));
        message.setSentTime(m.getLong("time"));
        return message;
    }

    /** POSTs the name/value pairs (null values left out) to the stand-in server; the answer when status is 200. */
    private static JSONObject post(String api, String... params) throws Exception {
        return post(api, null, params);
    }

    /** With an image, a multipart form whose file part IMAGE holds it. */
    private static JSONObject post(String api, byte[] image, String... params) throws Exception {
        String boundary = "rong" + System.nanoTime();
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) continue;
            form.write((image == null
                    ? (form.size() > 0 ? "&" : "") + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8")
                    : "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n"
                    + params[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        if (image != null) {
            form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"IMAGE\"; "
                    + "filename=\"image.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            form.write(image);
            form.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "mobile/" + api).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", image == null ? "application/x-www-form-urlencoded; charset=UTF-8"
                    : "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                form.writeTo(out);
            }
            JSONObject answer;
            try (InputStream in = c.getInputStream()) {
                answer = new JSONObject(new String(readAll(in), "UTF-8"));
            }
            if (!"200".equals(answer.optString("status"))) throw new Refused();
            return answer;
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
