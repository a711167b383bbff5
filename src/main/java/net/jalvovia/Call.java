/*
 * Declares a cloneable HTTP call over an OkHttp Request, run either synchronously with execute or
 * asynchronously through enqueue with a Callback, which can be cancelled and has a Factory that
 * creates calls.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

public interface Call extends Cloneable {
    Request request();

    Response execute();

    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    Timeout timeout();

    interface Factory {
        Call newCall(Request request);
    }
}
