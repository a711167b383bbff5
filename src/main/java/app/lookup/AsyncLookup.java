package app.lookup;

import kotlin.coroutines.Continuation;

/**
 * A Kotlin suspend function seen from Java; callers pass a Continuation.
 */
public interface AsyncLookup {
    /**
     * Suspending call; returns the result or the coroutine suspension marker.
     */
    Object fetchValue(String key, Continuation continuation);
}
