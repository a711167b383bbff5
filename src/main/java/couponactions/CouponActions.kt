package couponactions

import app.bonus2.CaldeNia
import app.coupon.BonusCoupon

/**
 * Actions of a coupon slider: item clicks and the dismissal of its dialogs. The coupon screens
 * (list with tabs, landing, details) use the ones they show; the others default to doing nothing.
 */
data class CouponActions(
    val onCouponClick: (BonusCoupon) -> Unit = {},
    val onCouponButtonClick: (BonusCoupon) -> Unit,
    val onActivationToggleFailedDismiss: () -> Unit = {},
    val onDeactivationToggleFailedDismiss: () -> Unit = {},
    val onInvalidCouponDismiss: () -> Unit = {},
    val onRefresh: () -> Unit = {},
    val onRetry: () -> Unit = {},
    val onBack: () -> Unit = {},
    val onLandingButtonClick: () -> Unit = {},
    val personalizedTeaserClick: () -> Unit = {},
    val openBonusOffers: () -> Unit = {},
    val onPickMissionClick: (CaldeNia) -> Unit = {},
    val onShowAllClick: () -> Unit = {}
)
