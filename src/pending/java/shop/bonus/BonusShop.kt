package shop.bonus

import app.search.SearchTracking.ProductFilter
import app.search.SearchTracking.ProductSearch
import app.shortcut.ShortcutType
import app.shortcut.TrackingEvent.Product.Badge.PromoType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import consent7.BasketTracking

class BonusShop : BasketTracking() {
    fun purchaseBonus(
        productId: String,
        shortcut: String?,
        isTfsaBasketTransaction: Boolean,
        usedFilter: ProductFilter,
        promoType: PromoType
    ) {
        // Every add from this screen is tagged with the BONUS page, and the chosen filter is
        // wrapped as a ProductSearch before it is reported.
        addToBasket(
            tracker = TrackingPage.BONUS,
            productId = productId,
            isTfsaBasketTransaction = isTfsaBasketTransaction,
            searchShortcut = shortcut,
            lastFilterSelected = ProductSearch(usedFilter),
            productPrimaryBadge = promoType
        )
    }

    /**
     * The element type is unchecked here; the list is passed to addToWishlist as it is.
     */
    fun refreshBonuses(updates: List<*>) {
        addToWishlist(TrackingPage.BONUS, updates)
    }

    fun openBonusShop() {
        TrackingDispatcher.trackShortcut(ShortcutType.SHOP, TrackingPage.BONUS)
    }
}
