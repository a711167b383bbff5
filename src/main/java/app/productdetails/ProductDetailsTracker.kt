/*
 * Turns a loaded product-details screen and basket actions into tracking calls. One call to
 * trackProductView sends three events through TrackingDispatcher: a view-item event with category
 * parameters, a product-details channel event carrying a one-product Destination, and a
 * visited-item push-notification event. The other public methods forward to helpers inherited from
 * BasketTracking, with the product-details page fixed and, for basket state, the injected
 * BasketStateProvider.
 */
package app.productdetails

import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.shortcut.TrackingPage
import app.analytics3.TrackingEventType
import app.product3.ProductDetailsCompound
import app.tracking.TrackingDispatcher
import app.tracking.adobe.ProductPromoTypeResolver
import app.tracking3.TrackingEvent2 as AdjustEvent
import app.wishlist.BasketItemUi
import app.tracking3.AdjustEventParams
import consent7.BasketTracking
import basket.BasketStateProvider
import shop.screen.ShopScreen
import app.push.PushNotificationData.VisitedItemData

class ProductDetailsTracker(
    private val basketStateProvider: BasketStateProvider
) : BasketTracking() {

    /**
     * Wraps the product in a single-entry Destination.Products. Units is the amount already in the
     * basket, price is derived by calculateTotalPrice from the current price and that amount, and
     * singlePrice is the parsed current price alone.
     */
    private fun buildProductState(productDetails: ProductDetailsCompound): Destination.Products {
        return Destination.Products(
            Destination.Products.Product(
                id = productDetails.productId,
                units = productDetails.amountInBasket,
                price = Destination.Products.Product.calculateTotalPrice(
                    productDetails.currentPrice,
                    productDetails.amountInBasket
                ),
                singlePrice = Destination.Products.Product.parsePrice(productDetails.currentPrice),
                type = Destination.Products.Product.ProductType.SHOP_PRODUCT,
                hasBulkDiscount = productDetails.hasTiers,
                promoType = ProductPromoTypeResolver.resolveCompoundPromoType(
                    productDetails
                )
            )
        )
    }

    /**
     * ProductCategory is always an empty string, and a null brand is sent as an empty string
     * rather than null.
     */
    private fun buildVisitedItem(productDetails: ProductDetailsCompound): VisitedItemData {
        return VisitedItemData(
            productId = productDetails.productId,
            productName = productDetails.title,
            productCategory = "",
            productBrand = productDetails.brand.orEmpty()
        )
    }

    fun trackProductView(productDetails: ProductDetailsCompound) {
        TrackingDispatcher.trackAdjustEventWithPayloads(
            eventToken = AdjustEvent.VIEW_ITEM,
            payloads = listOf(AdjustEventParams.CategoryParams())
        )
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.PRODUCT_DETAILS,
            event = TrackingEvent2.PROD_VIEW,
            destination = buildProductState(productDetails)
        )
        TrackingDispatcher.trackPushNotification(
            pushNotificationEvent = TrackingEventType.VISITED_ITEM,
            data = buildVisitedItem(productDetails)
        )
    }

    fun trackProductPromo(
        productId: String,
        parentCategory: String?,
        fromMyArticles: Boolean,
        isRecommended: Boolean,
        promoType: Destination.Products.Product.PromoType
    ) {
        // The basket origin depends only on isRecommended: true records
        // ProductDetailRecommendation, false records ProductDetail.
        addProductToBasket(
            page = TrackingPage.PRODUCT_DETAILS,
            productId = productId,
            price = parentCategory,
            hasBulkDiscount = fromMyArticles,
            addToBasketOrigin = if (isRecommended) {
                ShopScreen.ProductDetailRecommendation
            } else {
                ShopScreen.ProductDetail
            },
            promoType = promoType
        )
    }

    fun trackProductUpdates(updates: List<BasketItemUi>) {
        addToWishlist(adobePage = TrackingPage.PRODUCT_DETAILS, updatedProducts = updates)
    }

    /**
     * Passes the provider given at construction to the inherited trackBasketState, so the tracked
     * state is whatever that provider reports at call time.
     */
    fun refreshBasketState() {
        trackBasketState(basketStateProvider)
    }
}
