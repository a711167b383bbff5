/*
 * Single operation run with a Kotlin coroutine Continuation, returning an untyped result.
 */
package app.async;

import kotlin.coroutines.Continuation;

public interface AsyncAction {
    Object execute(Continuation continuation);
}
