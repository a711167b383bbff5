/*
 * Declares one coroutine-style operation: execute takes a Continuation and returns its result as
 * Object.
 */
package app.task;

import kotlin.coroutines.Continuation;

public interface AsyncTask {
   Object execute(Continuation continuation);
}
