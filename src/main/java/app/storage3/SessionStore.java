/*
 * Declares one store operation taking a string value, a flag and a Kotlin continuation.
 */
package app.storage3;

import kotlin.coroutines.Continuation;

public abstract interface SessionStore {
  public abstract Object store(String value, boolean enabled, Continuation continuation);
}
