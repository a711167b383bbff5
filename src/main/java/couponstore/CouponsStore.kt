package couponstore

import app.coupon2.BasketVoucherViewModel
import app.coupons3.Voucher

/** What the coupon scanner tells the basket's coupon tracking: it resumed (the scan page), a coupon was scanned. */
class CouponsStore(private val basketTracking: BasketVoucherViewModel) {

    fun onScannerResumed() {
        basketTracking.loadCheckoutData()
    }

    fun onCouponScanned(coupon: Voucher) {
        basketTracking.scanCoupon(coupon)
    }
}
