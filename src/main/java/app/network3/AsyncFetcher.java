/*
 * Declares a suspend fetch that takes a query string, in its Java form.
 */
package app.network3;

import kotlin.coroutines.Continuation;

public interface AsyncFetcher {
    Object fetch(String query, Continuation continuation);
}
