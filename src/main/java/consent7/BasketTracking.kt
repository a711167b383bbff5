/*
 * Turns shop models (basket state, wishlist items, shop screens, checkout data, payment types)
 * into Destination payloads and sends them through TrackingDispatcher as Adobe, Adjust,
 * push-notification and advertisement events. Private extension functions do the conversion. The
 * public methods either send events straight away or read the current basket state once and hand
 * the converted payloads to a callback supplied by the caller. No state is kept between calls:
 * each method reads basketFlow.value when it runs, and a null basket state means the event or
 * callback is skipped.
 */
package consent7

import app.address.text.PaymentMethodType
import app.analytics3.TrackingEventType
import basket.BasketStateProvider
import app.basket4.BasketStateData
import app.basket4.BasketStateData.AvailableProduct
import app.checkout.model.ErrorOutcomes
import app.checkout.model.TrackingData
import app.checkout.model.TrackingData.DeliveryCheckoutTrackingData
import app.checkout.model.TrackingData.PickupCheckoutTrackingData
import app.citrus.AdvertisementInfo
import app.citrus.CitrusProductInfo
import app.click.debounce.containsAfter
import app.market.FulfillmentType
import app.shortcut.Destination
import app.shortcut.Destination.Checkout.PaymentMethod as CheckoutPaymentType
import app.shortcut.ProductListScreen
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking.adobe.ProductPromoTypeResolver
import app.tracking3.TrackingEvent2
import app.wishlist.BasketItemUi
import shop.catalog.Tier
import profile.UserProfileStore
import shop.catalog.ProductCompound
import shop.screen.ShopScreen

/**
 * Base for screen-specific trackers. Subclasses reach the payment-type mapping and wishlist
 * tracking through the protected members, and reach the rest through the public ones.
 */
abstract class BasketTracking {

    companion object

    // True if any product's tiers apply to its current item count.
    private fun List<AvailableProduct>.containsBulkDiscount(): Boolean =
            this.any {
                it.tiers?.filterIsInstance<Tier>()?.containsAfter(it.itemCount) == true
            }

    /**
     * Each wishlist item is reported as exactly one unit, so the total price is calculated for one
     * unit of the item's price.
     */
    private fun List<BasketItemUi>.toBasketProducts(): Destination.Products = Destination.Products(
        map {
            Destination.Products.Product(
                id = it.id,
                units = 1,
                price = Destination.Products.Product.calculateTotalPrice(
                    price = it.price,
                    units = 1
                ),
                singlePrice = Destination.Products.Product.parsePrice(it.price),
                type = Destination.Products.Product.ProductType.SHOP_PRODUCT,
                hasBulkDiscount = it.isAvailable,
                promoType = it.promoType,
            )
        }
    )

    /**
     * Resolves cash and in-market payment by how the user's default address is fulfilled. Pickup
     * becomes MARKET_PAYMENT, MLS becomes ON_DELIVERY, and any other fulfillment type gives null,
     * which leaves the payment method empty in the payload.
     */
    private fun UserProfileStore.mapShopPaymentType(): CheckoutPaymentType? {
        return when (defaultAddress.marketType) {
            FulfillmentType.PICKUP -> CheckoutPaymentType.MARKET_PAYMENT
            FulfillmentType.MLS -> CheckoutPaymentType.ON_DELIVERY
            else -> null
        }
    }

    /**
     * Sums itemCount over all available products, so products with counts 3 and 2 give 5. A null
     * state or a null product list gives 0. The flow value must be null or a BasketStateData,
     * because the cast throws for any other type.
     */
    private fun BasketStateProvider.basketItemCount(): Int {
        return (basketFlow.value as BasketStateData?)?.availableProducts?.sumOf { it.itemCount } ?: 0
    }

    /**
     * The used filter decides the list type for categories and search. Only an unfiltered (NONE)
     * list tells the two apart, becoming NAVIGATION for categories and SEARCH for search. Both
     * alternatives screens report the same list type, and a null screen gives no add-to-cart
     * context.
     */
    private fun ShopScreen?.toAdobeListType() : ProductListScreen? {
        return when (this) {
            null -> null
            is ShopScreen.ProductCategories -> when (usedFilter) {
                ShopScreen.ProductFilter.OFFERS -> ProductListScreen.PRODUCT_LIST_FILTER_OFFERS
                ShopScreen.ProductFilter.BONUS -> ProductListScreen.PRODUCT_LIST_FILTER_BONUS
                ShopScreen.ProductFilter.OTHER -> ProductListScreen.PRODUCT_LIST_FILTER
                ShopScreen.ProductFilter.NONE -> ProductListScreen.PRODUCT_LIST_NAVIGATION
            }
            is ShopScreen.ProductSearch -> when (usedFilter) {
                ShopScreen.ProductFilter.OFFERS -> ProductListScreen.PRODUCT_LIST_FILTER_OFFERS
                ShopScreen.ProductFilter.BONUS -> ProductListScreen.PRODUCT_LIST_FILTER_BONUS
                ShopScreen.ProductFilter.OTHER -> ProductListScreen.PRODUCT_LIST_FILTER
                ShopScreen.ProductFilter.NONE -> ProductListScreen.PRODUCT_LIST_SEARCH
            }
            is ShopScreen.MyProducts -> ProductListScreen.PRODUCT_LIST_FILTER_MY_PRODUCTS
            is ShopScreen.MyProductsAlternatives -> ProductListScreen.PRODUCT_LIST_FILTER_MY_PRODUCTS_ALTERNATIVES
            is ShopScreen.MyProductsFavoriteAlternatives -> ProductListScreen.PRODUCT_LIST_FILTER_MY_PRODUCTS_ALTERNATIVES
            is ShopScreen.Offers -> ProductListScreen.PRODUCT_LIST_FILTER_OFFERS
            is ShopScreen.ProductDetail -> ProductListScreen.PRODUCT_DETAIL
            is ShopScreen.ProductDetailRecommendation -> ProductListScreen.PRODUCT_DETAIL_RECOMMENDATIONS
            is ShopScreen.Basket -> ProductListScreen.BASKET
            is ShopScreen.BasketAlternative -> ProductListScreen.BASKET_ALTERNATIVE
            is ShopScreen.Substitutes -> ProductListScreen.CHECKOUT_SUBSTITUTES
        }
    }

    /**
     * totalProducts counts distinct basket entries, while totalUnits is taken from
     * basketItemsCount rather than summed here. A basket with products at counts 3 and 2 therefore
     * has totalProducts 2.
     */
    private fun BasketStateData.toBasketSummary(): Destination.Basket = Destination.Basket(
        totalNetValue = basketSummary.totalPrice,
        id = id,
        totalProducts = availableProducts.size,
        totalUnits = basketItemsCount,
        bulkDiscount = availableProducts.containsBulkDiscount()
    )

    /**
     * The when is an expression, so it must cover every TrackingData subtype. Pickup and delivery
     * data produce identical fields, and orderType is MODIFICATION only when isOrderModify is set.
     */
    private fun TrackingData.toCheckoutTrackingInfo(userStateProfile: UserProfileStore): Destination.Checkout = when (this) {
        is PickupCheckoutTrackingData -> Destination.Checkout(
            city = city,
            postcode = zipCode,
            paymentMethod = paymentMethodType.toCheckoutPaymentType(userStateProfile),
            orderType = if (isOrderModify) {
                Destination.Checkout.OrderType.MODIFICATION
            } else {
                Destination.Checkout.OrderType.STANDARD
            }
        )

        is DeliveryCheckoutTrackingData ->
            Destination.Checkout(
                city = city,
                postcode = zipCode,
                paymentMethod = paymentMethodType.toCheckoutPaymentType(userStateProfile),
                orderType = if (isOrderModify) {
                    Destination.Checkout.OrderType.MODIFICATION
                } else {
                    Destination.Checkout.OrderType.STANDARD
                }
            )
    }

    /**
     * Maps a payment outcome to the reported method. Every card brand collapses to CREDIT_CARD,
     * and cash and market payment are resolved by fulfillment type. Null and UNKNOWN report no
     * method.
     */
    private fun ErrorOutcomes?.toCheckoutPaymentType(userStateProfile: UserProfileStore): CheckoutPaymentType? {
        return when (this) {
            null, ErrorOutcomes.UNKNOWN -> null
            ErrorOutcomes.MASTERCARD,
            ErrorOutcomes.VISA,
            ErrorOutcomes.DEBIT_CARD,
            ErrorOutcomes.CARD,
            ErrorOutcomes.AMERICAN_EXPRESS -> CheckoutPaymentType.CREDIT_CARD

            ErrorOutcomes.CASH,
            ErrorOutcomes.MARKET_PAYMENT -> userStateProfile.mapShopPaymentType()

            ErrorOutcomes.DIRECT_DEBIT -> CheckoutPaymentType.DIRECT_DEBIT
            ErrorOutcomes.PAYPAL -> CheckoutPaymentType.PAYPAL
            ErrorOutcomes.INVOICE -> CheckoutPaymentType.INVOICE
        }
    }

    /**
     * Wallet payments keep their own types here, unlike card brands in the outcome mapping.
     * MARKET_PAYMENT depends on the default address's fulfillment type, and null or UNKNOWN yields
     * null.
     */
    protected fun PaymentMethodType?.toCheckoutPaymentType(
            shopStateProvider: UserProfileStore,
    ): CheckoutPaymentType? {
        return when (this) {
            null, PaymentMethodType.UNKNOWN -> null
            PaymentMethodType.APPLE_PAY -> CheckoutPaymentType.APPLE_PAY
            PaymentMethodType.CREDIT_CARD -> CheckoutPaymentType.CREDIT_CARD
            PaymentMethodType.DIRECT_DEBIT -> CheckoutPaymentType.DIRECT_DEBIT
            PaymentMethodType.GOOGLE_PAY -> CheckoutPaymentType.GOOGLE_PAY
            PaymentMethodType.INVOICE -> CheckoutPaymentType.INVOICE
            PaymentMethodType.MARKET_PAYMENT -> shopStateProvider.mapShopPaymentType()
            PaymentMethodType.PAYPAL -> CheckoutPaymentType.PAYPAL
        }
    }

    /**
     * Unlike the wishlist conversion, units and prices come from each basket entry. Bulk discount
     * reflects whether the entry has tiers at all, and promo type is resolved per entry.
     */
    private fun BasketStateData.toProductsInBasket(): Destination.Products = Destination.Products(
        availableProducts.map {
            Destination.Products.Product(
                id = it.productId,
                units = it.itemCount,
                price = Destination.Products.Product.parsePrice(it.totalPrice),
                singlePrice = Destination.Products.Product.parsePrice(it.singlePrice),
                type = Destination.Products.Product.ProductType.SHOP_PRODUCT,
                hasBulkDiscount = it.hasTiers(),
                promoType = ProductPromoTypeResolver.resolveOfferPromoType(it),
            )
        }
    )

    /**
     * Sends EMPTIED_CART only when the summed unit count is exactly 1. A count of 0, including a
     * null basket, or of 2 or more sends nothing.
     */
    private fun BasketStateProvider.trackEmptiedCart() {
        val itemsCount = basketItemCount()

        if (itemsCount == 1) {
            TrackingDispatcher.trackPushNotification(TrackingEventType.EMPTIED_CART)
        }
    }

    private fun trackItemAddedToCart() {
        TrackingDispatcher.trackPushNotification(TrackingEventType.ADDED_ITEM_TO_CART)
    }

    /**
     * Sends three events in order: an Adobe CART_ADDITION carrying a single product payload, an
     * Adjust ADD_TO_CART, and an ADDED_ITEM_TO_CART push-notification event. Both prices are
     * derived from the same price string, the total for quantity units and the single price parsed
     * as is.
     */
    fun addProductToBasket(
            page: TrackingPage,
            productId: String,
            quantity: Int = 1,
            price: String?,
            hasBulkDiscount: Boolean?,
            addToBasketOrigin: ShopScreen,
            promoType: Destination.Products.Product.PromoType,
    ) {
        TrackingDispatcher.trackAdobeEventWithPayloads(
            channel = ShortcutType.SHOP,
            page = page,
            event = TrackingEvent.CART_ADDITION,
            payloads = listOf(
                Destination.Products(
                    Destination.Products.Product(
                        id = productId,
                        units = quantity,
                        price = Destination.Products.Product.calculateTotalPrice(
                            price = price,
                            units = quantity
                        ),
                        singlePrice = Destination.Products.Product.parsePrice(price),
                        addToCartContext = addToBasketOrigin.toAdobeListType(),
                        type = Destination.Products.Product.ProductType.SHOP_PRODUCT,
                        hasBulkDiscount = hasBulkDiscount,
                        promoType = promoType,
                    )
                )
            )
        )

        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.ADD_TO_CART)

        trackItemAddedToCart()
    }

    /**
     * Sends the Adjust event first, then one Adobe FAVORITE_LIST_ADDITION whose destination lists
     * every item in updatedProducts.
     */
    protected fun addToWishlist(
            adobePage: TrackingPage,
            updatedProducts: List<BasketItemUi>,
    ) {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.ADD_TO_WISHLIST)
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = adobePage,
            event = TrackingEvent.FAVORITE_LIST_ADDITION,
            destination = updatedProducts.toBasketProducts()
        )
    }

    fun trackAdvertisementClick(advertisementId: String) {
        TrackingDispatcher.trackAdvertisement(advertisementId)
    }

    /**
     * Only the emptied-cart check runs here, so its exactly-one-unit rule decides whether anything
     * is sent.
     */
    fun trackBasketState(basketStateProvider: BasketStateProvider) {
        basketStateProvider.trackEmptiedCart()
    }

    /**
     * Only products carrying an advertisement are reported, each with its id and the
     * advertisement's id and source. For example, three products of which one has an advertisement
     * yield a one-item list. When none has an advertisement, no call is made.
     */
    fun trackProductImpressions(products: List<ProductCompound>) {
        val citrusProducts = products.map { productCompound ->
            val advertisement = productCompound.product.advertisement
            if (advertisement != null) {
                CitrusProductInfo(
                    productId = productCompound.product.id,
                    advertisementInfo = AdvertisementInfo(
                        advertisementId = advertisement.id,
                        advertisementSource = advertisement.source
                    )
                )
            } else {
                null
            }
        }.filterNotNull()

        if (citrusProducts.isNotEmpty()) {
            TrackingDispatcher.trackProducts(citrusProducts)
        }
    }

    /**
     * Reads the basket state once and passes both the summary and the raw state to payload. The
     * callback is not invoked when the state is null.
     */
    fun withBasketSummary(
            basketStateProvider: BasketStateProvider,
            payload: (Destination.Basket, BasketStateData) -> Unit,
    ){
        val basketState = basketStateProvider.basketFlow.value as BasketStateData?
        if (basketState != null) {
            payload(basketState.toBasketSummary(), basketState)
        }
    }

    /**
     * Passes the basket summary together with checkout details mapped from checkoutTrackingData to
     * payload. The profile store is needed only to resolve market or cash payment.
     */
    fun withCheckoutData(
            basketStateProvider: BasketStateProvider,
            shopStateProvider: UserProfileStore,
            checkoutTrackingData: TrackingData,
            payload: (Destination.Basket, Destination.Checkout) -> Unit,
    ) {
        val basketState = basketStateProvider.basketFlow.value as BasketStateData?
        if (basketState != null) {
            payload(
                basketState.toBasketSummary(),
                checkoutTrackingData.toCheckoutTrackingInfo(shopStateProvider)
            )
        }
    }

    /**
     * Combines the summary, the checkout details and the per-product list from a single read of
     * the basket state. All three therefore describe the same snapshot, and nothing is sent for a
     * null state.
     */
    fun withCheckoutAndProducts(
            basketStateProvider: BasketStateProvider,
            shopStateProvider: UserProfileStore,
            checkoutTrackingData: TrackingData,
            payload: (
                    Destination.Basket,
                    Destination.Checkout,
                    Destination.Products
            ) -> Unit,
    ) {
        val basketState = basketStateProvider.basketFlow.value as BasketStateData?
        if (basketState != null) {
            payload(
                basketState.toBasketSummary(),
                checkoutTrackingData.toCheckoutTrackingInfo(shopStateProvider),
                basketState.toProductsInBasket()
            )
        }
    }

}
