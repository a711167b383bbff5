package app.session2;

import android.content.Intent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Methods taking a Continuation are Kotlin suspend functions. From Java, their Object result may
 * be the suspension marker rather than a value.
 */
public interface SessionApi {
    boolean isReady();

    Object awaitReady(Continuation continuation);

    Object handleIntent(Intent intent, Continuation continuation);

    Object refresh(Continuation continuation);

    Object runInSession(Function2 block, Continuation continuation);

    Object fetchToken(String token, Continuation continuation);

    Object clearSession(Continuation continuation);

    Object logout(Continuation continuation);
}
