/*
 * Three view states: content holding a bonus coupon with its activation button state, an error, or
 * loading.
 */
package consent.model

import app.coupon.BonusCoupon
import coupons.CouponActivationState

internal sealed interface ViewState {
    data class Content(
        val coupon: BonusCoupon,
        val buttonState: CouponActivationState
    ) : ViewState

    data object Error : ViewState

    data object Loading : ViewState
}
