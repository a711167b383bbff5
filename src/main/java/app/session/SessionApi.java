/*
 * Session calls in Kotlin coroutine form: fetching a token, and logging in with a username and a
 * password.
 */
package app.session;

import kotlin.coroutines.Continuation;

public interface SessionApi {
    Object fetchToken(Continuation continuation);

    Object login(String username, String password, Continuation continuation);
}
