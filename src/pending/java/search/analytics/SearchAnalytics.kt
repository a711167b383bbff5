package search.analytics

import basket.BasketStateProvider
import consent7.BasketTracking
import app.tracking3.AdjustEventParams
import app.tracking3.TrackingEvent2
import shop.screen.ShopScreen
import app.shortcut.Destination
import app.shortcut.ShortcutType
import shortcut.TrackingElement
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

class SearchAnalytics(
    private val basketStateProvider: BasketStateProvider,
) : BasketTracking() {

    fun trackSearchResultsView() {
        TrackingDispatcher.trackPage(
            shop = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
        )
    }

    /**
     * Same page event as trackSearchResultsView; impressions and clicks are not told apart here.
     */
    fun trackSearchResultsImpression() {
        TrackingDispatcher.trackPage(
            shop = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
        )
    }

    /**
     * Sends the Adjust view event first, then the page view for the search screen.
     */
    fun trackSearchOpened() {
        TrackingDispatcher.trackAdjustEvent(
            type = TrackingEvent2.VIEW_SEARCH,
            params = AdjustEventParams.CategoryParams(),
        )
        TrackingDispatcher.trackPage(
            shop = ShortcutType.SHOP,
            page = TrackingPage.SEARCH,
        )
    }

    /**
     * Records only the search results page view, not which result was clicked.
     */
    fun trackSearchResultsClick() {
        TrackingDispatcher.trackPage(
            shop = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
        )
    }

    fun trackProductClick(
        productId: String,
        productName: String?,
        price: Boolean,
        usedFilter: ShopScreen.ProductFilter,
        promoType: Destination.Products.Product.PromoType,
    ) {
        // Reported as a basket addition from search results, with the active filter wrapped as a
        // ProductSearch category.
        addToBasket(
            source = TrackingPage.SEARCH_RESULTS,
            productId = productId,
            productName = productName,
            price = price,
            category = ShopScreen.ProductSearch(usedFilter),
            promoType = promoType,
        )
    }

    fun trackProductUpdates(updates: List<*>) {
        addToWishlist(
            page = TrackingPage.SEARCH_RESULTS,
            products = updates,
        )
    }

    fun trackFilterOpened() {
        TrackingDispatcher.trackClick(
            shop = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
            element = TrackingElement.PRODUCTS_FILTER,
        )
    }

    /**
     * Uses the inherited trackBasketState with the injected provider.
     */
    fun trackBasket() {
        trackBasketState(basketStateProvider)
    }

    fun trackSortOpened() {
        TrackingDispatcher.trackClick(
            shop = ShortcutType.SHOP,
            page = TrackingPage.SEARCH_RESULTS,
            element = TrackingElement.PRODUCTS_SORT,
        )
    }
}
