/*
 * Forwards user actions on the purchased products screen to tracking. Every call is tagged with
 * TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS. Screen and event calls go to TrackingDispatcher,
 * while basket, wishlist and basket state calls go to methods inherited from BasketTracking. The
 * only state held is the injected BasketStateProvider, which is used only by loadBasketState.
 */
package app.basket5

import basket.BasketStateProvider
import app.shortcut.ShortcutType
import app.tracking3.TrackingEvent2
import app.shortcut.TrackingPage
import app.shortcut.TrackingParameter.ProductParameter.Promotion.PromoType
import app.tracking.TrackingDispatcher
import consent7.BasketTracking
import shop.screen.ShopScreen

class BasketPurchasedProductsViewModel constructor(
    private val basketStateProvider: BasketStateProvider,
) : BasketTracking() {
    fun openPurchasedProducts() {
        TrackingDispatcher.trackScreen(ShortcutType.SHOP, TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS)
    }

    fun addProductToBasket(
        productId: String,
        positionCount: String?,
        isPhobAvailable: Boolean,
        promoType: PromoType,
    ) {
        // positionCount is passed as sku and isPhobAvailable as isEanPhobAvailable. The active
        // screen is fixed to ShopScreen.MyProducts.
        addToBasket(
            trackingPage = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            itemId = productId,
            sku = positionCount,
            isEanPhobAvailable = isPhobAvailable,
            activeScreen = ShopScreen.MyProducts,
            promoType = promoType
        )
    }

    fun updateBasketProducts(updates: List<PromoType>) {
        // Hands the promo type list, as products, to the inherited addToWishlist under this page.
        super.addToWishlist(
            trackingPage = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            products = updates,
        )
    }

    fun openProductsFilter() {
        // The filter and sort calls differ only in the TrackingEvent2 value they send.
        TrackingDispatcher.trackEvent(
            shortcutType = ShortcutType.SHOP,
            trackingPage = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            trackingEvent = TrackingEvent2.PRODUCTS_FILTER
        )
    }

    fun loadBasketState() {
        // Passes the injected provider to the inherited trackBasketState. This method holds no
        // basket state itself.
        trackBasketState(basketStateProvider = basketStateProvider)
    }

    fun openProductsSort() {
        TrackingDispatcher.trackEvent(
            shortcutType = ShortcutType.SHOP,
            trackingPage = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            trackingEvent = TrackingEvent2.PRODUCTS_SORT
        )
    }

}
