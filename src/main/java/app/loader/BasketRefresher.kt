/*
 * Chooses one basket request from the profile store's login state, runs it on the given dispatcher
 * and hands its result to ResultCopier.copyResult. An existing basket is re-fetched, while a
 * missing one is either created or skipped with awaitUnit, depending on the current address's
 * delivery mode.
 */
package app.loader

import app.checkout4.ShopState
import app.concurrent2.awaitUnit
import app.concurrent2.ResultCopier
import app.market.DeliveryMode
import basket.BasketStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class BasketRefresher(
    private val dispatcher: CoroutineDispatcher,
    private val basketStateProvider: BasketStateProvider,
    private val shopStateProvider: UserProfileStore,
) {

    /**
     * The login state value is cast to ShopState, so any other type there throws
     * ClassCastException.
     */
    suspend fun refreshBasket() =
        withContext(dispatcher) {
            ResultCopier.copyResult(
                if (
                    (shopStateProvider.getLoginState().value as ShopState).basketData == null
                ) {
                    // No basket yet: fetch a new one unless the delivery mode is unknown.
                    val currentAddress = shopStateProvider.getCurrentAddress()
                    // A null address gives a null serviceType, which is not UNKNOWN, so
                    // fetchNewBasket still runs; only an address whose mode is UNKNOWN reaches
                    // awaitUnit.
                    if (currentAddress?.serviceType != DeliveryMode.UNKNOWN) {
                        basketStateProvider.fetchNewBasket()
                    } else {
                        awaitUnit()
                    }
                } else {
                    basketStateProvider.fetchBasket()
                },
            )
        }
}
