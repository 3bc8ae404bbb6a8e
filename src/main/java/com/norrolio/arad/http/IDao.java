/*
 * Runs a subclass's POST on a daemon thread. postRequest first checks connectivity, then send
 * writes the RequestParams entity, reads the body, parses it as JSON and compares the status key
 * from the app's HttpConfig. Every outcome is posted to the main looper. A non-2xx code, an
 * unparsable body or a non-success status reach onRequestFaild; an IOException while connecting or
 * reading reaches onNoConnect. On success the subclass's onRequestSuccess gets the whole tree
 * before the listener's onRequestSuccess. Each request has its own thread and connection; the
 * listener is the only shared state.
 */
package com.norrolio.arad.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.JsonUtil;
import com.norrolio.arad.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * Base of the daos: POSTs the params, reads the envelope of {@link HttpConfig} and reports to the
 * dao and then to its {@link INetResult}. Every callback is posted to the main thread.
 */
public abstract class IDao {

    /**
     * Applied to both connecting and each read, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    private final INetResult result;

    public IDao(INetResult result) {
        this.result = result;
    }

    /**
     * Called on the main thread with the whole answer when its status means success, before the
     * screen's onRequestSuccess.
     */
    public abstract void onRequestSuccess(JsonNode result, int requestCode) throws IOException;

    protected void postRequest(final String url, RequestParams params, final int requestCode) {
        // A null becomes empty params so the logging and getEntity below still work.
        final RequestParams p = params == null ? new RequestParams() : params;
        Log.d(url + " " + p + " (" + requestCode + ")");
        if (!isNetworkAvailable()) {
            // Even offline, the callback is posted rather than called inline, so it arrives after
            // postRequest has returned.
            deliverNoConnect();
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                send(url, p, requestCode);
            }
        }, "IDao " + url);
        // A daemon thread does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    private void send(String url, RequestParams params, final int requestCode) {
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            HttpEntity entity = params.getEntity(new BlackholeHttpResponseHandler());
            // The body's content type comes from the entity itself; for multipart this carries the
            // boundary the server needs to split the parts.
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();
            int status = conn.getResponseCode();
            // An HTTP error is reported with its code as errorNo, not as a lost connection.
            if (status < 200 || status > 299) {
                String reason = conn.getResponseMessage();
                deliverFaild("" + status, reason == null ? "服务器错误" : reason);
                conn.disconnect();
                return;
            }
            body = read(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            // Any I/O failure (timeout, refusal, broken read) is treated as no connection.
            Log.w(url, e);
            deliverNoConnect();
            return;
        }

        final JsonNode root;
        try {
            root = JsonUtil.json2node(body);
        } catch (IOException e) {
            Log.w(url, e);
            deliverFaild("-1", "数据解析失败");
            return;
        }
        HttpConfig config = Arad.app.config.httpConfig;
        // An absent key gives the default text instead of null, so the comparison below is
        // null-free.
        String status = root.path(config.statusKey).asText("");
        if (!config.successValue.equals(status)) {
            String message = root.path(config.messageKey).asText("");
            // A failure with an empty server message still gets a readable text.
            deliverFaild(status, message.isEmpty() ? "请求失败" : message);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The subclass parses on the main thread; if it throws, the listener sees a "-1"
                // failure and its success callback is skipped.
                try {
                    onRequestSuccess(root, requestCode);
                } catch (IOException e) {
                    Log.w("requestCode " + requestCode, e);
                    result.onRequestFaild("-1", "数据解析失败");
                    return;
                }
                result.onRequestSuccess(requestCode);
            }
        });
    }

    private void deliverFaild(final String errorNo, final String errorMessage) {
        post(new Runnable() {
            @Override
            public void run() {
                result.onRequestFaild(errorNo, errorMessage);
            }
        });
    }

    private void deliverNoConnect() {
        post(new Runnable() {
            @Override
            public void run() {
                result.onNoConnect();
            }
        });
    }

    private static void post(Runnable r) {
        // Runnables posted to the main looper's queue run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Arad.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the device counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads the whole body, then decodes it as UTF-8 whatever charset the response declares.
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
