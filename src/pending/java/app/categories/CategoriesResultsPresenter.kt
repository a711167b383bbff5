package app.categories

import adjust.AdjustEvent
import app.tracking3.AdjustEventParams
import app.tracking.TrackingDispatcher
import consent7.BasketTracking
import basket.BasketStateProvider
import shop.screen.ShopScreen
import app.shortcut.Destination
import app.shortcut.ShortcutType
import shortcut.TrackingEvent
import app.shortcut.TrackingPage

/**
 * Reports tracking and basket actions for the category results screen; every event it sends uses
 * TrackingPage.CATEGORIES_RESULTS.
 */
class CategoriesResultsPresenter(
    private val basketStateProvider: BasketStateProvider
) : BasketTracking() {

    /**
     * Each call sends two events, an Adjust category view and a page visit.
     */
    fun trackCategoriesScreen() {
        TrackingDispatcher.trackAdjustEventWithPayloads(
            AdjustEvent.VIEW_CATEGORY,
            listOf(AdjustEventParams.CategoryParams())
        )
        TrackingDispatcher.trackPageVisit(
            ShortcutType.SHOP,
            TrackingPage.CATEGORIES_RESULTS
        )
    }

    fun addProductWithPromo(
        productId: String,
        quantity: String?,
        isSellByWeightEvent: Boolean,
        usedFilter: ShopScreen.ProductFilter,
        promoType: Destination.Products.Product.PromoType
    ) {
        // The filter is wrapped in ProductCategories so that the add is recorded against the
        // category screen together with the filter that was active.
        addToBasket(
            trackingPage = TrackingPage.CATEGORIES_RESULTS,
            productCode = productId,
            quantity = quantity,
            isEvent = isSellByWeightEvent,
            productLocation = ShopScreen.ProductCategories(usedFilter),
            promoType = promoType
        )
    }

    fun sendUpdates(updates: List<Any>) {
        // The updates are passed on unchanged.
        addToWishlist(TrackingPage.CATEGORIES_RESULTS, updates)
    }

    fun trackFilterClick() {
        TrackingDispatcher.trackAdobeEventWithPayloads(
            shortcutType = ShortcutType.SHOP,
            trackingPage = TrackingPage.CATEGORIES_RESULTS,
            trackingEvent = TrackingEvent.PRODUCTS_FILTER
        )
    }

    fun openBasket() {
        // The provider itself is passed in, not a snapshot of the basket state.
        trackBasketState(basketStateProvider)
    }

    fun trackSortClick() {
        TrackingDispatcher.trackAdobeEventWithPayloads(
            shortcutType = ShortcutType.SHOP,
            trackingPage = TrackingPage.CATEGORIES_RESULTS,
            trackingEvent = TrackingEvent.PRODUCTS_SORT
        )
    }
}
