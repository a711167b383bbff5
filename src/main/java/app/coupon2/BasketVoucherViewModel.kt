/*
 * Sends analytics events for the basket coupon screens. The three load methods each launch a
 * coroutine that loads checkout options and, on success, passes basket and profile state with that
 * data to withCheckoutData, then sends a channel event for one page. The two activation methods
 * send an activation event at once, with the voucher turned into a coupon model tagged by input
 * method. The injected coroutine context sets where and how long the loading work runs.
 */
package app.coupon2

import app.checkout6.CheckoutOptionsLoader
import app.concurrent2.awaitAndDispatch
import app.coupons3.CouponType
import app.coupons3.Voucher
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.checkout.model.TrackingData
import basket.BasketStateProvider
import consent7.BasketTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import profile.UserProfileStore

class BasketVoucherViewModel(private val coroutineContext: CoroutineContext,
                             private val basketStateProvider: BasketStateProvider,
                             private val getCheckoutTrackingData: CheckoutOptionsLoader,
                             private val shopStateProvider: UserProfileStore
) : BasketTracking() {

  /**
   * description takes the voucher name, not its code.
   */
  private fun Voucher.toCouponModel(inputMethod: Destination.ReweCoupon.InputMethod): Destination.ReweCoupon =
          Destination.ReweCoupon(id = code, type = type.mapCouponOrigin(), description = name, inputMethod = inputMethod, expiryDate = null)

  /**
   * Only MARABATT maps to the employee discount type, and every other constant, UNKNOWN included,
   * maps to REWE. This when is an expression with no else branch, so a new CouponType constant
   * will not compile until it is added to one of these branches.
   */
  private fun CouponType.mapCouponOrigin(): Destination.ReweCoupon.CouponType = when (this) {
    CouponType.MARABATT -> Destination.ReweCoupon.CouponType.EMPLOYEE_DISCOUNT
    CouponType.REWE, CouponType.REWE_KOS, CouponType.REWE_POI, CouponType.REWE_PICKUP, CouponType.CAMPAIGN, CouponType.NEWCUSTOMER_KOS, CouponType.NEWCUSTOMER_PICKUP, CouponType.REWE_APP_COUPON, CouponType.UNKNOWN, CouponType.REWE_ALL -> Destination.ReweCoupon.CouponType.REWE
  }

  /**
   * To track the coupon page.
   */
  fun loadBasketData() {
    // Each call builds a new scope from the injected context without keeping the job, so its
    // lifetime and cancellation follow the Job and dispatcher in that context.
    CoroutineScope(coroutineContext).launch {
      // Only a success handler is passed. Tracking waits for the loaded options, and then basket
      // and checkout are sent together as the event's two payloads.
      suspend { getCheckoutTrackingData.loadOptions() }.awaitAndDispatch<TrackingData>(onSuccess = { checkoutData ->
        withCheckoutData(basketStateProvider, shopStateProvider, checkoutData) { basket, checkout ->
          TrackingDispatcher.trackChannelEventWithPayloads(ShortcutType.SHOP, TrackingPage.BASKET_ENTER_COUPON_CODE, payloads = listOf(basket, checkout))
        }
      })
    }
  }

  /**
   * To track the coupon scan page.
   */
  fun loadCheckoutData() {
    CoroutineScope(coroutineContext).launch {
      // Same flow as loadBasketData, reporting the scan page instead.
      suspend { getCheckoutTrackingData.loadOptions() }.awaitAndDispatch<TrackingData>(onSuccess = { checkoutData ->
        withCheckoutData(basketStateProvider, shopStateProvider, checkoutData) { basket, checkout ->
          TrackingDispatcher.trackChannelEventWithPayloads(ShortcutType.SHOP, TrackingPage.BASKET_ENTER_COUPON_SCAN, payloads = listOf(basket, checkout))
        }
      })
    }
  }

  /**
   * To track the flyout screen.
   */
  fun loadShopData() {
    CoroutineScope(coroutineContext).launch {
      // Same flow as loadBasketData, reporting the coupon flyout page.
      suspend { getCheckoutTrackingData.loadOptions() }.awaitAndDispatch<TrackingData>(onSuccess = { checkoutData ->
        withCheckoutData(basketStateProvider, shopStateProvider, checkoutData) { basket, checkout ->
          TrackingDispatcher.trackChannelEventWithPayloads(ShortcutType.SHOP, TrackingPage.BASKET_COUPON_FLYOUT, payloads = listOf(basket, checkout))
        }
      })
    }
  }

  /**
   * Sends the event synchronously with the CODE input method, so nothing is loaded first.
   */
  fun enterCouponCode(voucher: Voucher) {
    TrackingDispatcher.trackAdobeEvent(ShortcutType.SHOP, TrackingPage.BASKET_ENTER_COUPON_CODE, TrackingEvent2.COUPON_ACTIVATION, voucher.toCouponModel(Destination.ReweCoupon.InputMethod.CODE))
  }

  /**
   * Matches enterCouponCode, but uses the scan page and the SCAN input method.
   */
  fun scanCoupon(voucher: Voucher) {
    TrackingDispatcher.trackAdobeEvent(ShortcutType.SHOP, TrackingPage.BASKET_ENTER_COUPON_SCAN, TrackingEvent2.COUPON_ACTIVATION, voucher.toCouponModel(Destination.ReweCoupon.InputMethod.SCAN))
  }
}
