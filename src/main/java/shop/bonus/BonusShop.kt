/*
 * Records bonus-shop tracking by forwarding to the inherited basket-tracking calls and to the
 * tracking dispatcher, always tagged with the BONUS page.
 */
package shop.bonus

import shop.screen.ShopScreen.ProductFilter
import shop.screen.ShopScreen.ProductSearch
import app.shortcut.ShortcutType
import app.shortcut.Destination.Products.Product.PromoType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.wishlist.BasketItemUi
import consent7.BasketTracking

class BonusShop : BasketTracking() {
    fun purchaseBonus(
        productId: String,
        shortcut: String?,
        isTfsaBasketTransaction: Boolean,
        usedFilter: ProductFilter,
        promoType: PromoType
    ) {
        // shortcut is passed as the price and isTfsaBasketTransaction as hasBulkDiscount, while
        // the filter is wrapped in ProductSearch to record where the add came from.
        addProductToBasket(
            page = TrackingPage.BONUS,
            productId = productId,
            price = shortcut,
            hasBulkDiscount = isTfsaBasketTransaction,
            addToBasketOrigin = ProductSearch(usedFilter),
            promoType = promoType
        )
    }

    fun refreshBonuses(updates: List<BasketItemUi>) {
        addToWishlist(TrackingPage.BONUS, updates)
    }

    fun openBonusShop() {
        TrackingDispatcher.trackPageVisit(ShortcutType.SHOP, TrackingPage.BONUS)
    }
}
