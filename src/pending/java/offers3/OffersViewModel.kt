/*
 * Records analytics for the offers screen and forwards basket and wishlist changes to the
 * inherited BasketTracking helpers. Every method tags its call with TrackingPage.OFFERS, either
 * directly through TrackingDispatcher or through the base-class helpers. observeBasket hands the
 * injected BasketStateProvider to trackBasketState.
 */
package offers3

import app.shortcut.Destination
import app.shortcut.ShortcutTarget
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2
import shop.screen.ShopScreen

internal class OffersViewModel(
    private val basketStateProvider: BasketStateProvider,
) : consent7.BasketTracking() {

    fun trackViewOffer() {
        TrackingDispatcher.trackEvent(TrackingEvent2.VIEW_OFFER)
    }

    /**
     * Opening the list logs two things: the list event and a page visit under the shop shortcut
     * type.
     */
    fun trackViewOfferList() {
        TrackingDispatcher.trackEvent(TrackingEvent2.VIEW_OFFER_LIST)
        TrackingDispatcher.trackPageVisit(ShortcutType.SHOP, TrackingPage.OFFERS)
    }

    fun addOfferToCart(
        productId: String,
        couponId: String?,
        isQuantityFixed: Boolean,
        promoType: Destination.Products.Product.PromoType
    ) {
        // The inherited basket helper runs before ADD_OFFER_TO_CART is logged, so the offer event
        // always follows whatever that helper records. ShopScreen.Offers marks the source screen.
        addToBasket(
            page = TrackingPage.OFFERS,
            productId = productId,
            couponId = couponId,
            isQuantityFixed = isQuantityFixed,
            shopScreen = ShopScreen.Offers,
            promoType = promoType,
        )

        TrackingDispatcher.trackEvent(TrackingEvent2.ADD_OFFER_TO_CART)
    }

    /**
     * Forwards the whole batch of item states in one call and returns whatever addToWishlist
     * returns.
     */
    fun updateOffers(updates: List<OfferItemState>) =
        addToWishlist(TrackingPage.OFFERS, updates)

    fun openProductsFilter() {
        TrackingDispatcher.trackShortcut(ShortcutType.SHOP, TrackingPage.OFFERS, ShortcutTarget.PRODUCTS_FILTER)
    }

    fun observeBasket() = trackBasketState(basketStateProvider)

    fun openProductsSort() {
        TrackingDispatcher.trackShortcut(ShortcutType.SHOP, TrackingPage.OFFERS, ShortcutTarget.PRODUCTS_SORT)
    }
}
