/*
 * Sends search-screen analytics through TrackingDispatcher: page visits for the search and
 * search-results pages, Adobe events when the filter or sort controls open, and an Adjust event
 * when search opens. Product clicks, product list updates and basket state go to basket-tracking
 * methods, with search results as the page context. The injected BasketStateProvider is used only
 * for basket state. No method depends on another having run first.
 */
package search.analytics

import basket.BasketStateProvider
import consent7.BasketTracking
import app.tracking3.AdjustEventParams
import app.tracking3.TrackingEvent2
import shop.screen.ShopScreen
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingElement
import app.wishlist.BasketItemUi
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

class SearchAnalytics(
    private val basketStateProvider: BasketStateProvider,
) : BasketTracking() {

    /**
     * Sends the same SHOP / SEARCH_RESULTS page visit as trackSearchResultsImpression and
     * trackSearchResultsClick, so this call alone does not tell them apart.
     */
    fun trackSearchResultsView() {
        TrackingDispatcher.trackPageVisit(
            channel = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
        )
    }

    fun trackSearchResultsImpression() {
        TrackingDispatcher.trackPageVisit(
            channel = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
        )
    }

    /**
     * The Adjust event is sent before the page visit, and it uses default CategoryParams; the page
     * recorded is SEARCH, not SEARCH_RESULTS.
     */
    fun trackSearchOpened() {
        TrackingDispatcher.trackAdjustEvent(
            eventToken = TrackingEvent2.VIEW_SEARCH,
            params = AdjustEventParams.CategoryParams(),
        )
        TrackingDispatcher.trackPageVisit(
            channel = ShortcutType.SHOP,
            page = TrackingPage.SEARCH,
        )
    }

    fun trackSearchResultsClick() {
        TrackingDispatcher.trackPageVisit(
            channel = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
        )
    }

    /**
     * Wraps usedFilter in ShopScreen.ProductSearch as the basket origin, so the filter in effect
     * at click time is recorded with the product.
     */
    fun trackProductClick(
        productId: String,
        productName: String?,
        price: Boolean,
        usedFilter: ShopScreen.ProductFilter,
        promoType: Destination.Products.Product.PromoType,
    ) {
        addProductToBasket(
            page = TrackingPage.SEARCH_RESULTS,
            productId = productId,
            price = productName,
            hasBulkDiscount = price,
            addToBasketOrigin = ShopScreen.ProductSearch(usedFilter),
            promoType = promoType,
        )
    }

    /**
     * The whole list goes to addToWishlist in one call under SEARCH_RESULTS; an empty list is
     * passed through as is.
     */
    fun trackProductUpdates(updates: List<BasketItemUi>) {
        addToWishlist(
            adobePage = TrackingPage.SEARCH_RESULTS,
            updatedProducts = updates,
        )
    }

    /**
     * The filter and sort events share channel and page and differ only in the tracking element.
     */
    fun trackFilterOpened() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
            event = TrackingElement.PRODUCTS_FILTER,
        )
    }

    /**
     * Reads basket state from the provider injected at construction.
     */
    fun trackBasket() {
        trackBasketState(basketStateProvider)
    }

    fun trackSortOpened() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
            event = TrackingElement.PRODUCTS_SORT,
        )
    }
}
