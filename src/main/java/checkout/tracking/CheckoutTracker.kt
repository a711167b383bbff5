/*
 * Sends checkout tracking for the basket page. startTracking launches a coroutine that loads
 * checkout options. Once loading succeeds, it combines them with basket and user-profile state
 * through withCheckoutAndProducts. It then dispatches the three resulting states as one channel
 * event. Each call starts its own load and dispatch.
 */
package checkout.tracking

import app.checkout6.CheckoutOptionsLoader
import app.checkout.model.TrackingData
import app.concurrent2.dispatchWithDefaults
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import basket.BasketStateProvider
import consent7.BasketTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.UserProfileStore
import kotlin.coroutines.CoroutineContext

class CheckoutTracker(
    private val coroutineContext: CoroutineContext,
    private val basketStateProvider: BasketStateProvider,
    private val getCheckoutTrackingData: CheckoutOptionsLoader,
    private val shopStateProvider: UserProfileStore,
) : BasketTracking() {

    fun startTracking() {
        // The scope is built from the injected context, so cancelling that context's Job, when it
        // carries one, also cancels this load and dispatch.
        CoroutineScope(coroutineContext).launch {
            dispatchWithDefaults<TrackingData>(
                block = { getCheckoutTrackingData.loadOptions() },
                onSuccess = { checkoutData ->
                    withCheckoutAndProducts(
                        basketStateProvider,
                        shopStateProvider,
                        checkoutData
                    ) { pageState, pageElementState, buttonState ->
                        TrackingDispatcher.trackChannelEventWithPayloads(
                            channel = ShortcutType.SHOP,
                            page = TrackingPage.BASKET_BEVERAGE_SURCHARGE,
                            payloads = listOf(pageState, pageElementState, buttonState)
                        )
                    }
                }
            )
        }
    }
}
