/*
 * Suspending lookup of a string by key; the Object return is either that string or the coroutine
 * suspension marker.
 */
package app.remote3;

import app.errors.SdkException;

import kotlin.coroutines.Continuation;

public interface RemoteDataSource {

    Object fetchByKey(String key, Continuation<? super String> continuation) throws SdkException;
}
