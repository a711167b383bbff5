/*
 * Reports basket screen analytics: the cart view, info-page views, adding products and syncing
 * basket state. Most methods call the TrackingDispatcher singleton directly or forward to helpers
 * inherited from BasketTracking with basket-specific page and origin values. trackViewCart is the
 * only method here that launches a coroutine. It loads checkout tracking data on the injected
 * context and, on success, merges that data with basket and shop state into one channel event.
 */
package basket

import app.checkout6.CheckoutOptionsLoader
import app.concurrent2.awaitAndDispatch
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.shortcut.Destination
import app.shortcut.TrackingAction
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2
import app.tracking3.AdjustEventParams
import app.checkout.model.TrackingData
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
     * The Adjust view-cart event is sent at once and unconditionally, before and independently of
     * the checkout data load below.
     */
    fun trackViewCart() {
        TrackingDispatcher.trackAdjustEventWithPayloads(
            TrackingEvent2.VIEW_CART,
            listOf(AdjustEventParams.CategoryParams()),
        )

        // The scope is created per call and not kept, so the job cannot be cancelled through this
        // class, and repeated calls start parallel loads.
        CoroutineScope(coroutineContext).launch {
            // Only onSuccess is passed, so the channel event is sent only after a successful load,
            // while the Adjust event above has already gone out; the three resulting payloads
            // travel together as one SHOP/BASKET channel event.
            suspend { getCheckoutTrackingData.loadOptions() }.awaitAndDispatch<TrackingData>(
                onSuccess = { trackingData ->
                    withCheckoutAndProducts(
                        basketStateProvider,
                        shopStateProvider,
                        trackingData,
                    ) { cartTracking, checkoutTracking, productsTracking ->
                        TrackingDispatcher.trackChannelEventWithPayloads(
                            channel = ShortcutType.SHOP,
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
            channel = ShortcutType.SHOP,
            page = TrackingPage.INFO_REPLACE_ARTICLES,
            event = TrackingAction.VIEW,
        )
    }

    /**
     * The basket's service type button opens the delivery service info.
     */
    fun trackServiceTypeClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.INFO_DELIVERY_SERVICE,
            event = TrackingAction.VIEW,
        )
    }

    /**
     * Same shape as the other info-page views, targeting the pickup transport box info page.
     */
    fun trackPickupServiceInfo() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.INFO_PICKUP_SERVICE_TRANSPORT_BOX,
            event = TrackingAction.VIEW,
        )
    }

    /**
     * Fixes the page to BASKET and the origin to ShopScreen.Basket, and forwards the caller's
     * product fields unchanged to the inherited helper.
     */
    fun trackBasketAdd(
        productId: String,
        price: String,
        hasBulkDiscount: Boolean,
        promoType: Destination.Products.Product.PromoType,
    ) = addProductToBasket(
        page = TrackingPage.BASKET,
        productId = productId,
        price = price,
        hasBulkDiscount = hasBulkDiscount,
        addToBasketOrigin = ShopScreen.Basket,
        promoType = promoType,
    )

    /**
     * Passes only the basket provider to the inherited helper; the checkout loader and profile
     * store play no part here.
     */
    fun syncBasketState() = trackBasketState(basketStateProvider)
}
