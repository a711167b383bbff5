/*
 * An intercept step gets a Chain exposing the request and call, and calls proceed to continue with
 * a request.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);

        Call call();
    }
}
