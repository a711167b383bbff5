/*
 * Tracks invoice-address checkout events through TrackingDispatcher. Saving an address sends one
 * trackAdjustEvent. subscribeToBasket sends a shop channel event for the invoice-address page,
 * built from the basket that withBasketSummary supplies.
 */
package app.basket.tracking

import basket.BasketStateProvider
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2
import consent7.BasketTracking

internal class InvoiceAddressTracking(private val basketStateProvider: BasketStateProvider) : BasketTracking() {

    fun trackSaveInvoiceAddress() {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.SAVE_INVOICE_ADDRESS)
    }

    fun subscribeToBasket() {
        // The second lambda argument is ignored, so only the tracking basket goes into the event,
        // as its destination.
        withBasketSummary(basketStateProvider) { trackingBasket, _ ->
            TrackingDispatcher.trackChannelEvent(
                channel = ShortcutType.SHOP,
                page = TrackingPage.CHECKOUT_INVOICE_ADDRESS,
                destination = trackingBasket,
            )
        }
    }
}
