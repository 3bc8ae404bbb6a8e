// Stand-in for autobahn-android's WebSocketConnection, handing on to Java-WebSocket's client: connect
// returns at once (the socket opens on Java-WebSocket's own thread) and the handler is called on the main
// thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection {

    private final Handler main = new Handler(Looper.getMainLooper());
    private WebSocketClient client;

    public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
        if (client != null && !client.isClosed()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI", e);
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is Java-WebSocket's close code (RFC 6455 values such as 1000,
                        // or -1 when the socket never connected), not autobahn's own CLOSE_
                        // constants such as CLOSE_NORMAL.
                        handler.onClose(code, reason);
                    }
                });
            }

            /** A failed connect also ends in onClose. */
            @Override
            public void onError(Exception e) {
                Log.w("WebSocketConnection", "websocket error", e);
            }
        };
        client.connect();
    }

    /** Safe when never connected or already closed. */
    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }
}
