/*
 * Declares a suspending check of a username and password, completed through a Continuation.
 */
package app.auth2;

import kotlin.coroutines.Continuation;

public abstract interface Authenticator {
    public abstract Object authenticate(String username, String password, Continuation continuation);
}
