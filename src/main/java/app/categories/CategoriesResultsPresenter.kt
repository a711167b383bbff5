/*
 * Sends analytics for the categories results screen, with each public method reporting one view or
 * user action under the page CATEGORIES_RESULTS. Screen views and filter or sort clicks go
 * straight to the static TrackingDispatcher. Basket and wishlist events go through methods
 * inherited from BasketTracking. The only state held is the basket state provider, which is passed
 * on when the basket is opened.
 */
package app.categories

import app.tracking3.TrackingEvent2 as AdjustEvent
import app.tracking3.AdjustEventParams
import app.tracking.TrackingDispatcher
import consent7.BasketTracking
import basket.BasketStateProvider
import shop.screen.ShopScreen
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent
import app.shortcut.TrackingPage
import app.wishlist.BasketItemUi

class CategoriesResultsPresenter(
    private val basketStateProvider: BasketStateProvider
) : BasketTracking() {

    /**
     * A screen view sends two events in turn: first an Adjust view-category event carrying one
     * default category payload, then a page visit in the shop channel.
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

    /**
     * Forwards to the inherited addProductToBasket with the page fixed to categories results, and
     * wraps the used filter in ShopScreen.ProductCategories as the origin of the add.
     */
    fun addProductWithPromo(
        productId: String,
        quantity: String?,
        isSellByWeightEvent: Boolean,
        usedFilter: ShopScreen.ProductFilter,
        promoType: Destination.Products.Product.PromoType
    ) {
        addProductToBasket(
            page = TrackingPage.CATEGORIES_RESULTS,
            productId = productId,
            price = quantity,
            hasBulkDiscount = isSellByWeightEvent,
            addToBasketOrigin = ShopScreen.ProductCategories(usedFilter),
            promoType = promoType
        )
    }

    fun sendUpdates(updatedItems: List<BasketItemUi>) {
        addToWishlist(TrackingPage.CATEGORIES_RESULTS, updatedItems)
    }

    fun trackFilterClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.CATEGORIES_RESULTS,
            event = TrackingEvent.PRODUCTS_FILTER
        )
    }

    fun openBasket() {
        trackBasketState(basketStateProvider)
    }

    fun trackSortClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.CATEGORIES_RESULTS,
            event = TrackingEvent.PRODUCTS_SORT
        )
    }
}
