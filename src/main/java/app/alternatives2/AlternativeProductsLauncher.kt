/*
 * Turns the shopping tab that alternative products were opened from into a shop screen and a
 * tracking page. It then passes those values to page-visit tracking on TrackingDispatcher, or to
 * the basket and wishlist tracking it inherits from BasketTracking. Each public method makes a
 * single call, and the only state kept is the basket state provider.
 */
package app.alternatives2

import app.navigation2.ShoppingTab
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import consent7.BasketTracking
import basket.BasketStateProvider
import shop.screen.ShopScreen
import app.wishlist.BasketItemUi

class AlternativeProductsLauncher(
    private val basketStateProvider: BasketStateProvider,
) : BasketTracking() {

    /**
     * The when has no else branch, so every ShoppingTab value needs a case here and in
     * resolveAlternativesOrigin; for example, MY_PRODUCTS_FAVORITES yields
     * MyProductsFavoriteAlternatives.
     */
    private fun resolveStateSource(shopAlternativeProductsOpenedFrom: ShoppingTab): ShopScreen =
        when (shopAlternativeProductsOpenedFrom) {
            ShoppingTab.BASKET -> ShopScreen.BasketAlternative
            ShoppingTab.MY_PRODUCTS -> ShopScreen.MyProductsAlternatives
            ShoppingTab.MY_PRODUCTS_FAVORITES -> ShopScreen.MyProductsFavoriteAlternatives
        }

    private fun resolveAlternativesOrigin(shopAlternativeProductsOpenedFrom: ShoppingTab): TrackingPage =
        when (shopAlternativeProductsOpenedFrom) {
            ShoppingTab.BASKET -> TrackingPage.BASKET_ALTERNATIVES
            ShoppingTab.MY_PRODUCTS -> TrackingPage.MY_PRODUCTS_ALTERNATIVES
            ShoppingTab.MY_PRODUCTS_FAVORITES -> TrackingPage.MY_PRODUCTS_FAVORITE_ALTERNATIVES
        }

    fun trackAlternativesOpened(shopAlternativeProductsOpenedFrom: ShoppingTab) {
        TrackingDispatcher.trackPageVisit(
            channel = ShortcutType.SHOP,
            page = resolveAlternativesOrigin(shopAlternativeProductsOpenedFrom),
        )
    }

    /**
     * The tracking page goes in as the first positional argument, while the screen from
     * resolveStateSource is passed as the add-to-basket origin.
     */
    fun openAlternativeProducts(
        productId: String,
        price: String?,
        hasBulkDiscount: Boolean,
        shopAlternativeProductsOpenedFrom: ShoppingTab,
        promoType: Destination.Products.Product.PromoType,
    ) {
        // The third parameter keeps its default value
        addProductToBasket(
            resolveAlternativesOrigin(shopAlternativeProductsOpenedFrom),
            productId,
            price = price,
            hasBulkDiscount = hasBulkDiscount,
            addToBasketOrigin = resolveStateSource(shopAlternativeProductsOpenedFrom),
            promoType = promoType,
        )
    }

    fun refreshAlternatives(
        updateData: BasketItemUi,
        shopAlternativeProductsOpenedFrom: ShoppingTab,
    ) {
        // Sends the one item as a single-element list, tagged with the tracking page for the tab.
        super.addToWishlist(
            resolveAlternativesOrigin(shopAlternativeProductsOpenedFrom),
            listOf(updateData),
        )
    }

    fun refreshFromBasket() {
        trackBasketState(basketStateProvider)
    }
}
