package app.productdetails

import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.tracking3.TrackingEvent2
import app.shortcut.TrackingPage
import app.analytics3.TrackingEventType
import app.product3.ProductDetailsCompound
import app.tracking.TrackingDispatcher
import app.tracking.adobe.ProductPromoTypeResolver
import app.tracking3.AdjustEvent
import app.tracking3.AdjustEventParams
import consent7.BasketTracking
import basket.BasketStateProvider
import shop.screen.ShopScreen
import app.push.PushNotificationData.VisitedItemData

class ProductDetailsTracker(
    private val basketStateProvider: BasketStateProvider
) : BasketTracking() {

    /**
     * Reports one product. Quantity is the amount already in the basket, and the total price is
     * derived from the current price and that amount. The discount flag follows hasTiers.
     */
    private fun buildProductState(productDetails: ProductDetailsCompound): Destination.Products {
        return Destination.Products(
            Destination.Products.Product(
                productId = productDetails.productId,
                productQuantity = productDetails.amountInBasket,
                totalPrice = Destination.Products.Product.calculateTotalPrice(
                    productDetails.currentPrice,
                    productDetails.amountInBasket
                ),
                unitPrice = Destination.Products.Product.parsePrice(productDetails.currentPrice),
                basketType = Destination.Products.Product.ProductType.SHOP_PRODUCT,
                discount = productDetails.hasTiers,
                promoType = ProductPromoTypeResolver.resolveCompoundPromoType(
                    productDetails
                )
            )
        )
    }

    /**
     * Topic is always empty. A missing brand becomes an empty category, so the push payload never
     * carries null.
     */
    private fun buildVisitedItem(productDetails: ProductDetailsCompound): VisitedItemData {
        return VisitedItemData(
            id = productDetails.productId,
            title = productDetails.title,
            topic = "",
            category = productDetails.brand.orEmpty()
        )
    }

    /**
     * Each product view sends three events, in this order: an Adjust view-item event, the channel
     * PROD_VIEW event with the product state, and the visited-item push tracking.
     */
    fun trackProductView(productDetails: ProductDetailsCompound) {
        TrackingDispatcher.trackAdjustEventWithPayloads(
            event = AdjustEvent.VIEW_ITEM,
            payloads = listOf(AdjustEventParams.CategoryParams())
        )
        TrackingDispatcher.trackChannelEvent(
            shortcutType = ShortcutType.SHOP,
            page = TrackingPage.PRODUCT_DETAILS,
            event = TrackingEvent2.PROD_VIEW,
            data = buildProductState(productDetails)
        )
        TrackingDispatcher.trackPushNotification(
            type = TrackingEventType.VISITED_ITEM,
            list = buildVisitedItem(productDetails)
        )
    }

    /**
     * Recommended products are reported under a separate screen so that basket adds from
     * recommendations can be told apart from direct ones.
     */
    fun trackProductPromo(
        productId: String,
        parentCategory: String?,
        fromMyArticles: Boolean,
        isRecommended: Boolean,
        promoType: Destination.Products.Product.PromoType
    ) {
        addToBasket(
            page = TrackingPage.PRODUCT_DETAILS,
            productId = productId,
            parentCategory = parentCategory,
            fromMyArticles = fromMyArticles,
            currentScreen = if (isRecommended) {
                ShopScreen.ProductDetailRecommendation
            } else {
                ShopScreen.ProductDetail
            },
            promoType = promoType
        )
    }

    fun trackProductUpdates(updates: List<*>) {
        addToWishlist(page = TrackingPage.PRODUCT_DETAILS, updates = updates)
    }

    /**
     * Sends the current basket state read from the injected provider.
     */
    fun refreshBasketState() {
        trackBasketState(basketStateProvider)
    }
}
