/*
 * Contract for login, session load, refresh and clearing, password reset and code checks; each
 * method is a Kotlin suspend function that takes a Continuation and returns Object.
 */
package auth;

import kotlin.coroutines.Continuation;

public interface AuthService {
    Object clearSession(Continuation continuation);

    Object loadSession(Continuation continuation);

    Object login(String username, String password, Continuation continuation);

    Object refreshSession(Continuation continuation);

    Object requestPasswordReset(String email, Continuation continuation);

    Object verifyCode(String marketId, Continuation continuation);
}
