/*
 * Loads checkout tracking data in a coroutine and, on success, sends one shop-channel event
 * carrying the basket and checkout destinations. launchTracking passes the loader result through
 * awaitAndDispatch, and its success callback hands the data, with the basket and profile stores,
 * to withCheckoutData, which feeds trackBasketCouponsInfo.
 */
package app.checkout.tracking

import consent7.BasketTracking
import basket.BasketStateProvider
import app.checkout6.CheckoutOptionsLoader
import app.checkout.model.TrackingData
import app.concurrent2.awaitAndDispatch
import profile.UserProfileStore
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.shortcut.Destination
import app.tracking.TrackingDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CheckoutTrackingLauncher(
    private val coroutineContext: CoroutineContext,
    private val basketStateProvider: BasketStateProvider,
    private val getCheckoutTrackingData: CheckoutOptionsLoader,
    private val shopStateProvider: UserProfileStore
) : BasketTracking() {

    fun launchTracking() {
        // Each call builds a new scope over the injected context, so that context decides the
        // thread and the cancellation of the load.
        CoroutineScope(coroutineContext).launch {
            suspend { getCheckoutTrackingData.loadOptions() }.awaitAndDispatch<TrackingData>(
                onSuccess = { data ->
                    withCheckoutData(basketStateProvider, shopStateProvider, data) { basket, checkout ->
                        trackBasketCouponsInfo(basket, checkout)
                    }
                }
            )
        }
    }

    private fun trackBasketCouponsInfo(basket: Destination.Basket, checkout: Destination.Checkout) {
        // The payload list keeps its order: basket first, then checkout.
        TrackingDispatcher.trackChannelEventWithPayloads(
            channel = ShortcutType.SHOP,
            page = TrackingPage.BASKET_COUPONS_INFO,
            payloads = listOf<Destination>(basket, checkout)
        )
    }
}
