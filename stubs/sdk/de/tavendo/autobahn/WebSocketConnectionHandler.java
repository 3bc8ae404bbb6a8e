// Stand-in for autobahn-android's WebSocketConnectionHandler: callbacks, run on the main thread.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
