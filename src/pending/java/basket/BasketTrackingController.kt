package basket

import app.checkout6.CheckoutOptionsLoader
import app.concurrent.awaitAndDispatch
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.shortcut.TrackingPayload
import app.tracking.TrackingDispatcher
import app.tracking.adjust.AdjustEvent
import app.tracking3.AdjustEventParams
import consent7.BasketTracking
import shop.screen.ShopScreen
import basket.BasketStateProvider
import profile.UserProfileStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BasketTrackingController(
    private val coroutineContext: CoroutineContext,
    private val basketStateProvider: BasketStateProvider,
    private val getCheckoutTrackingData: CheckoutOptionsLoader,
    private val shopStateProvider: UserProfileStore,
) : BasketTracking() {
    /**
     * The Adjust event is sent at once, before anything loads; the channel event below waits for
     * the checkout options.
     */
    fun trackViewCart() {
        TrackingDispatcher.trackAdjustEventWithPayloads(
            AdjustEvent.VIEW_CART,
            listOf(AdjustEventParams.CategoryParams()),
        )

        // Loading runs in a coroutine, so this call returns before the options arrive. Cart,
        // checkout and product payloads then go out together as one channel event.
        CoroutineScope(coroutineContext).launch {
            suspend { getCheckoutTrackingData.loadOptions() }.awaitAndDispatch(
                action = { trackingData ->
                    withCheckoutAndProducts(
                        basketStateProvider,
                        shopStateProvider,
                        trackingData,
                    ) { cartTracking, checkoutTracking, productsTracking ->
                        TrackingDispatcher.trackChannelEventWithPayloads(
                            parentType = ShortcutType.SHOP,
                            page = TrackingPage.BASKET,
                            payloads = listOf(cartTracking, checkoutTracking, productsTracking),
                        )
                    }
                }
            )
        }
    }

    fun trackReplaceArticlesInfo() {
        TrackingDispatcher.trackAdobeEvent(
            parentType = ShortcutType.SHOP,
            page = TrackingPage.INFO_REPLACE_ARTICLES,
        )
    }

    fun trackPickupServiceInfo() {
        TrackingDispatcher.trackAdobeEvent(
            parentType = ShortcutType.SHOP,
            page = TrackingPage.INFO_PICKUP_SERVICE_TRANSPORT_BOX,
        )
    }

    /**
     * The page and screen are always the basket here, whoever calls. The price is passed on as the
     * string it came in.
     */
    fun trackBasketAdd(
        productId: String,
        price: String,
        hasBulkDiscount: Boolean,
        promoType: TrackingPayload.Products.Product.PromoType,
    ) = addToBasket(
        page = TrackingPage.BASKET,
        productId = productId,
        productPrice = price,
        useBulkPrice = hasBulkDiscount,
        screen = ShopScreen.Basket,
        promoType = promoType,
    )

    /**
     * Uses the same provider that was given to the constructor.
     */
    fun syncBasketState() = trackBasketState(basketStateProvider)
}
