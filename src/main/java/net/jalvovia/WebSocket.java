/*
 * Declares a web socket that sends text or ByteString messages and closes with a code and reason
 * or cancels; a Factory opens one from a Request and a listener.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.WebSocketListener;
import okio.ByteString;

public interface WebSocket {
    boolean sendText(String text);

    void cancel();

    boolean close(int code, String reason);

    boolean sendBytes(ByteString bytes);

    interface Factory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
