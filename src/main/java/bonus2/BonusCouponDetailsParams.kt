/*
 * Bundles a bonus coupon with the activation state of its button.
 */
package bonus2

import app.coupon.BonusCoupon
import coupons.CouponActivationState

internal data class BonusCouponDetailsParams(
    val coupon: BonusCoupon,
    val buttonState: CouponActivationState
)
