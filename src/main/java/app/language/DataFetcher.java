/*
 * Contract for fetching a URL given an ETag. It takes a Kotlin Continuation and returns Object.
 */
package app.language;

import kotlin.coroutines.Continuation;

public interface DataFetcher {
    Object fetch(String url, String eTag, Continuation continuation);
}
