package app.zalnevio;

import app.elrovio.SubscriptionAction;

import kotlin.coroutines.Continuation;

/**
 * Each method suspends; its result arrives through the trailing Continuation.
 */
public interface SuspendRequests {
    Object clear(Continuation continuation);

    Object loadItem(SubscriptionAction subscriptionAction, Continuation continuation);

    Object loadPage(int i, int i2, Continuation continuation);

    Object refresh(Continuation continuation);

    Object search(String str, Continuation continuation);
}
