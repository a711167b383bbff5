/*
 * Single-method contract that takes a Kotlin Continuation and returns an untyped Object.
 */
package app.coroutines3;

import kotlin.coroutines.Continuation;

public interface Refresher {

    Object execute(Continuation continuation);
}
