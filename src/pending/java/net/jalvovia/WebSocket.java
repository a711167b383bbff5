package net.jalvovia;

import io.ByteString;

/**
 * Instances come from Factory, built from a Request plus a WebSocketListener.
 */
public interface WebSocket {
    boolean sendText(String text);

    void cancel();

    boolean close(int code, String reason);

    boolean sendBytes(ByteString bytes);

    interface Factory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
