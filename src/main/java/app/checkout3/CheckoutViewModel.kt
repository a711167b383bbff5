/*
 * Sends checkout tracking events through TrackingDispatcher. trackCheckout launches a coroutine on
 * the injected context and loads tracking data through dispatchWithDefaults. On success it hands
 * that data, with the basket and profile providers, to withCheckoutData, passing the local
 * payment-method reporter as the callback. The other two methods each send a single event straight
 * away, with no loading step.
 */
package app.checkout3

import app.checkout6.CheckoutOptionsLoader
import app.concurrent2.dispatchWithDefaults
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.checkout.model.TrackingData
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2
import basket.BasketStateProvider
import consent7.BasketTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import profile.UserProfileStore

class CheckoutViewModel(
    private val coroutineContext: CoroutineContext,
    private val basketStateProvider: BasketStateProvider,
    private val getCheckoutTrackingData: CheckoutOptionsLoader,
    private val shopStateProvider: UserProfileStore,
) : BasketTracking() {

    fun trackCheckout() {
        // Callback for withCheckoutData: it sends one SHOP channel event for the payment-method
        // page, carrying both destinations as payloads with the basket first.
        fun trackPaymentMethod(basket: Destination.Basket, checkout: Destination.Checkout) {
            TrackingDispatcher.trackChannelEventWithPayloads(
                channel = ShortcutType.SHOP,
                page = TrackingPage.CHECKOUT_PAYMENT_METHOD,
                payloads = listOf(basket, checkout),
            )
        }

         // Each call builds a fresh scope from the injected context, and the class keeps no
         // reference to the launched job.
         CoroutineScope(coroutineContext).launch {
            dispatchWithDefaults<TrackingData>(
                block = { getCheckoutTrackingData.loadOptions() },
                onSuccess = { trackingData ->
                    withCheckoutData(
                        basketStateProvider,
                        shopStateProvider,
                        trackingData,
                        ::trackPaymentMethod,
                    )
                },
            )
        }
    }

    fun openAddPaymentDetails() {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.ADD_PAYMENT_DETAILS)
    }

    fun openPayment3dsInfo() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.CHECKOUT_PAYMENT_METHOD_3DS_INFO,
        )
    }
}
