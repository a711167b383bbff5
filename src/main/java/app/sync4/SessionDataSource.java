/*
 * Declares five coroutine loaders, each taking only a Continuation, for offers, coupons, history,
 * profile and settings.
 */
package app.sync4;

import kotlin.coroutines.Continuation;

public interface SessionDataSource {
    Object loadOffers(Continuation continuation);

    Object loadCoupons(Continuation continuation);

    Object loadHistory(Continuation continuation);

    Object loadProfile(Continuation continuation);

    Object loadSettings(Continuation continuation);
}
