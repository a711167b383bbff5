/*
 * Kotlin suspend functions seen from Java, each taking a trailing Continuation and returning
 * Object: clear, refresh, paged loading, search and single-item loading.
 */
package app.zalnevio;

import app.elrovio.SubscriptionAction;

import kotlin.coroutines.Continuation;

public interface SuspendRequests {
    Object clear(Continuation continuation);

    Object loadItem(SubscriptionAction subscriptionAction, Continuation continuation);

    Object loadPage(int page, int pageSize, Continuation continuation);

    Object refresh(Continuation continuation);

    Object search(String query, Continuation continuation);
}
