package checkout2

import basket.BasketStateProvider
import app.basket4.BasketStateData
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2
import consent7.BasketTracking

/**
 * Shipping address page views go through withBasketSummary so basket data is attached; saving an
 * address is a plain event sent without basket or page.
 */
class CheckoutShippingTracker(private val basketStateProvider: BasketStateProvider) : BasketTracking() {

    /**
     * Passed to withBasketSummary as a function reference, so this parameter list has to keep the
     * shape that call expects.
     */
    private fun trackAddressSelection(trackingBasket: Destination.Basket, basketStateData: BasketStateData) {
        TrackingDispatcher.trackChannelEvent(
                channel = ShortcutType.SHOP,
                page = TrackingPage.CHECKOUT_SHIPPING_ADDRESS_SELECTION,
                destination = trackingBasket,
        )
    }

    private fun trackAddress(trackingBasket: Destination.Basket, basketStateData: BasketStateData) {
        TrackingDispatcher.trackChannelEvent(
                channel = ShortcutType.SHOP,
                page = TrackingPage.CHECKOUT_SHIPPING_ADDRESS,
                destination = trackingBasket,
        )
    }

    fun openAddressSelection() {
        withBasketSummary(basketStateProvider, ::trackAddressSelection)
    }

    /**
     * Fires no page view and needs no basket state.
     */
    fun saveDeliveryAddress() {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.SAVE_DELIVERY_ADDRESS)
    }

    fun openAddress() {
        withBasketSummary(basketStateProvider, ::trackAddress)
    }

}
