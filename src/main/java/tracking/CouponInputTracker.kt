package tracking

import app.coupon2.BasketVoucherViewModel
import app.coupons3.Voucher

/** The coupon code dialog's tracking: its view (the basket's code page) and a coupon added by its code. */
class CouponInputTracker(private val basketTracking: BasketVoucherViewModel) {

    fun trackScreenView() {
        basketTracking.loadBasketData()
    }

    fun trackCouponAdded(coupon: Voucher) {
        basketTracking.enterCouponCode(coupon)
    }
}
