/*
 * Reports checkout analytics events to TrackingDispatcher for the shop channel. Some events are
 * sent at once on the caller's thread with no payload. The others launch a coroutine in a new
 * scope built from the injected context and send a basket payload together with a checkout
 * payload. Two of the launched paths first load TrackingData through CheckoutOptionsLoader and
 * report only when that load succeeds. The order type in a checkout payload comes from the premium
 * flag in UserProfileStore.
 */
package app.checkout2

import app.address.text.PaymentMethodType
import basket.BasketStateProvider
import app.checkout.model.TrackingData
import app.checkout6.CheckoutOptionsLoader
import app.concurrent2.dispatchWithDefaults
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.tracking3.TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import consent7.BasketTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.UserProfileStore
import kotlin.coroutines.CoroutineContext

class CheckoutAnalytics(
    private val coroutineContext: CoroutineContext,
    private val basketStateProvider: BasketStateProvider,
    private val getCheckoutTrackingData: CheckoutOptionsLoader,
    private val shopStateProvider: UserProfileStore
) : BasketTracking() {

    /**
     * For a premium user the order type is MODIFICATION, and otherwise it is STANDARD; city,
     * postcode and payment method are passed through unchanged and may each be null.
     */
    private fun buildEvent(
        city: String?,
        postcode: String?,
        paymentMethod: Destination.Checkout.PaymentMethod?
    ): Destination.Checkout {
        return Destination.Checkout(
            city = city,
            postcode = postcode,
            paymentMethod = paymentMethod,
            orderType = if (shopStateProvider.isPremiumUser()) Destination.Checkout.OrderType.MODIFICATION
            else Destination.Checkout.OrderType.STANDARD
        )
    }

    /**
     * Uses [TrackingDispatcher.trackAdobeEvent] without payload
     */
    fun trackFormSent() {
        // This runs synchronously and sends no basket or checkout payload.
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.CHECKOUT_MESSAGE_FROM_CUSTOMER,
            event = TrackingAction.FORM_SENT
        )
    }

    /**
     * Uses [TrackingDispatcher.trackAdobeEventWithPayloads] with the basket and the checkout data
     * (city, postcode, payment method and order type) as payloads
     */
    fun startCheckout(
        city: String? = null,
        postcode: String? = null,
        paymentMethodType: PaymentMethodType? = null
    ) {
        // The payment type is converted before the coroutine starts, so the lookup in
        // shopStateProvider happens on the caller's thread.
        val paymentMethod = paymentMethodType.toCheckoutPaymentType(shopStateProvider)
        // The scope is created for each call and is not kept, so nothing in this class can cancel
        // the launched job.
        CoroutineScope(coroutineContext).launch {
            // The payload list puts the basket first and the checkout destination second.
            withBasketSummary(basketStateProvider) { basket, _ ->
                TrackingDispatcher.trackChannelEventWithPayloads(
                    channel = ShortcutType.SHOP,
                    page = TrackingPage.CHECKOUT,
                    payloads = listOf(basket, buildEvent(city, postcode, paymentMethod))
                )
            }
        }
    }

    /**
     * Retrieves data via [CheckoutOptionsLoader.loadOptions], then tracks the delivery area mismatch of the checkout address
     */
    fun runCheckoutTracking() {
        CoroutineScope(coroutineContext).launch {
            // The event is sent only from the onSuccess callback, so a load that does not succeed
            // produces no tracking call here.
            dispatchWithDefaults<TrackingData>(
                block = { getCheckoutTrackingData.loadOptions() },
                onSuccess = { trackingData ->
                    withCheckoutData(basketStateProvider, shopStateProvider, trackingData) { basket, checkout ->
                        TrackingDispatcher.trackChannelEventWithPayloads(
                            channel = ShortcutType.SHOP,
                            page = TrackingPage.CHECKOUT_ADDRESS_DELIVERY_AREA_MISMATCH,
                            payloads = listOf(basket, checkout)
                        )
                    }
                }
            )
        }
    }

    /**
     * Retrieves data via [CheckoutOptionsLoader.loadOptions], then tracks the message from the customer
     */
    fun sendCustomerMessage() {
        CoroutineScope(coroutineContext).launch {
            // This follows the same load-then-track flow as runCheckoutTracking and differs only
            // in the tracking page.
            dispatchWithDefaults<TrackingData>(
                block = { getCheckoutTrackingData.loadOptions() },
                onSuccess = { trackingData ->
                   withCheckoutData(basketStateProvider, shopStateProvider, trackingData) { basket, checkout ->
                       TrackingDispatcher.trackChannelEventWithPayloads(
                           channel = ShortcutType.SHOP,
                           page = TrackingPage.CHECKOUT_MESSAGE_FROM_CUSTOMER,
                           payloads = listOf(basket, checkout)
                       )
                   }
                }
            )
        }
    }

    /**
     * This sends a single Adjust event synchronously, with no payload and no coroutine.
     */
    fun trackInitiateCheckout() = TrackingDispatcher.trackAdjustEvent(TrackingEvent2.INITIATE_CHECKOUT)

}
