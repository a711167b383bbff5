/*
 * Sends the purchased products page's tracking events. Screen views and sort and filter clicks go
 * to Adobe as events on the shop channel for that page. Advertisement clicks, basket adds and
 * basket removals go through the BasketTracking base class, and removals pass on the basket state
 * provider given at construction.
 */
package myproductstracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking.adobe.ProductPromoTypeResolver
import basket.BasketStateProvider
import consent7.BasketTracking
import shop.catalog.Product
import shop.screen.ShopScreen

/**
 * The purchased products' tracking (my products' purchased products page), as the favourites list's
 * (shop.favorites.FavoriteProductsViewModel) tracks its page.
 */
class PurchasedProductsTracking(
    private val basketStateProvider: BasketStateProvider
) : BasketTracking() {

    fun trackScreenView() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            event = TrackingAction.VIEW
        )
    }

    fun trackSortClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            event = TrackingAction.PRODUCTS_SORT
        )
    }

    fun trackFilterClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            event = TrackingAction.PRODUCTS_FILTER
        )
    }

    /**
     * A product's advertisement (the product's tracking info), clicked or raised.
     */
    fun trackProductInfo(advertisementId: String) {
        trackAdvertisementClick(advertisementId)
    }

    fun trackAddToBasket(product: Product) {
        // The add is reported with the product's current price, whether it has price tiers as the
        // bulk discount flag, the my products screen as its origin and the promo type resolved
        // from the product.
        addProductToBasket(
            page = TrackingPage.MY_PRODUCTS_PURCHASED_PRODUCTS,
            productId = product.id,
            price = product.currentPrice,
            hasBulkDiscount = product.hasTiers(),
            addToBasketOrigin = ShopScreen.MyProducts,
            promoType = ProductPromoTypeResolver.resolveCatalogPromoType(product)
        )
    }

    fun trackRemoveFromBasket() {
        // A removal reports no product; only the current basket state is tracked.
        trackBasketState(basketStateProvider)
    }
}
