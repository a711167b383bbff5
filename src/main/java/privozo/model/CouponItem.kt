package privozo.model

import app.coupon.BonusCoupon
import coupons.CouponActivationState

/**
 * One coupon of the list with its activation state.
 */
internal data class CouponItem(
    val coupon: BonusCoupon,
    val activationState: CouponActivationState
)
