package net.jalvovia;

/**
 * proceed takes a Request, so an interceptor may pass along another one.
 */
public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);

        Call call();
    }
}
