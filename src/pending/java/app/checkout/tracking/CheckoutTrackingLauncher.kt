package app.checkout.tracking

import consent7.BasketTracking
import basket.BasketStateProvider
import app.checkoutdata.CheckoutTrackingData
import app.concurrent.awaitAndDispatch
import app.shopstate.StateProvider
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.shortcut.TrackingPayload
import app.tracking.TrackingDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CheckoutTrackingLauncher(
    private val coroutineContext: CoroutineContext,
    private val basketStateProvider: BasketStateProvider,
    private val getCheckoutTrackingData: CheckoutTrackingData,
    private val shopStateProvider: StateProvider
) : BasketTracking() {

    fun launchTracking() {
        // A fresh scope over the injected context, so launchTracking returns before any tracking
        // runs; the returned Job is not kept.
        CoroutineScope(coroutineContext).launch {
            awaitAndDispatch(
                doThis = { getCheckoutTrackingData.provideData() },
                andThen = { data ->
                    withCheckoutData(basketStateProvider, shopStateProvider, data) { basket, checkout ->
                        trackBasketCouponsInfo(basket, checkout)
                    }
                }
            )
        }
    }

    private fun trackBasketCouponsInfo(basket: TrackingPayload.Basket, checkout: TrackingPayload.Checkout) {
        // The list is typed as TrackingPayload so both payload subtypes fit in one list; basket
        // always comes before checkout.
        TrackingDispatcher.trackChannelEventWithPayloads(
            shortcutType = ShortcutType.SHOP,
            trackingPage = TrackingPage.BASKET_COUPONS_INFO,
            payload = listOf<TrackingPayload>(basket, checkout)
        )
    }
}
