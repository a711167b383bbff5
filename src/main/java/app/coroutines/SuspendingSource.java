/*
 * Declares five suspending fetch operations. Each takes only a Continuation and returns Object,
 * the shape Kotlin suspend functions have when seen from Java.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract interface SuspendingSource {
    public abstract Object fetchPrimary(Continuation continuation);

    public abstract Object fetchQuaternary(Continuation continuation);

    public abstract Object fetchQuinary(Continuation continuation);

    public abstract Object fetchSecondary(Continuation continuation);

    public abstract Object fetchTertiary(Continuation continuation);
}
