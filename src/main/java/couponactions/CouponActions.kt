package couponactions

import app.coupon.BonusCoupon

/**
 * Actions of a coupon slider: item clicks and the dismissal of its dialogs.
 */
data class CouponActions(
    val onCouponClick: (BonusCoupon) -> Unit,
    val onCouponButtonClick: (BonusCoupon) -> Unit,
    val onActivationToggleFailedDismiss: () -> Unit,
    val onDeactivationToggleFailedDismiss: () -> Unit,
    val onInvalidCouponDismiss: () -> Unit
)
