/*
 * Declares three coroutine operations, each taking only a Continuation, for cart loading, syncing
 * and readiness.
 */
package app.sync4;

import kotlin.coroutines.Continuation;

public interface CartDataSource {
    Object loadCart(Continuation continuation);

    Object syncAll(Continuation continuation);

    Object awaitReady(Continuation continuation);
}
