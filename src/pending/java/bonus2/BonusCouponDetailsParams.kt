package bonus2

import app.coupon.BonusCoupon2
import coupons.CouponActivationState

data class BonusCouponDetailsParams(
    val coupon: BonusCoupon2,
    val buttonState: CouponActivationState
)
