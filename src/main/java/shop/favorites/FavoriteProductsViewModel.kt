/*
 * Sends analytics events for the favourite-products list page and holds no screen state. Viewing
 * the list, sorting and filtering each dispatch an Adobe event on the shop channel for the
 * favourites page. The view event also carries the listed products, converted by toFavoriteItems.
 * Opening a product and observing the basket go through methods inherited from BasketTracking, the
 * latter fed by the injected basket state provider.
 */
package shop.favorites

import basket.BasketStateProvider
import app.shortcut.Destination
import app.shortcut.Destination.Products.Product
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking.adobe.ProductPromoTypeResolver
import consent7.BasketTracking
import shop.catalog.ProductCompound
import shop.screen.ShopScreen

class FavoriteProductsViewModel(
    private val basketStateProvider: BasketStateProvider
) : BasketTracking() {

    fun showFavoriteProducts(favoriteProducts: List<ProductCompound>) {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.MY_PRODUCTS_FAVORITE_LIST_DETAIL,
            event = TrackingEvent2.VIEW,
            destination = favoriteProducts.toFavoriteItems()
        )
    }

    fun openProduct(
        productId: String,
        productName: String?,
        isAvailable: Boolean,
        promoType: Destination.Products.Product.PromoType
    ) {
        // Opening a product is reported through the inherited add-to-basket helper, with the
        // MyProducts origin and null price and bulk-discount values.
        addProductToBasket(
            page = TrackingPage.MY_PRODUCTS_FAVORITE_LIST_DETAIL,
            productId = productId,
            price = null,
            hasBulkDiscount = null,
            addToBasketOrigin = ShopScreen.MyProducts,
            promoType = promoType
        )
    }

    fun openSort() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.MY_PRODUCTS_FAVORITE_LIST_DETAIL,
            event = TrackingEvent2.PRODUCTS_SORT
        )
    }

    fun openFilter() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.MY_PRODUCTS_FAVORITE_LIST_DETAIL,
            event = TrackingEvent2.PRODUCTS_FILTER
        )
    }

    fun observeBasketState() {
        // Delegates to the inherited trackBasketState, passing this screen's basket state
        // provider.
        trackBasketState(basketStateProvider)
    }

    /**
     * Builds one Products destination holding one Product per entry, in list order; an empty list
     * yields an empty Products. The total price comes from the current price and the basket
     * amount, and the single price from parsing the current price alone. The promo type comes from
     * ProductPromoTypeResolver.
     */
    private fun List<ProductCompound>.toFavoriteItems() = Destination.Products(
        map { productsCompound ->
            Destination.Products.Product(
                id = productsCompound.product.id,
                units = productsCompound.amountInBasket,
                price = Product.calculateTotalPrice(productsCompound.product.currentPrice, productsCompound.amountInBasket),
                singlePrice = Product.parsePrice(productsCompound.product.currentPrice),
                type = Product.ProductType.SHOP_PRODUCT,
                hasBulkDiscount = productsCompound.product.hasTiers(),
                promoType = ProductPromoTypeResolver.resolveCatalogPromoType(productsCompound.product)
            )
        }
    )
}
