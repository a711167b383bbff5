package app.bonus.view

import app.bonus.tracking.PrivoZoTrackingActions
import couponactions.CouponActions

/**
 * Actions used by the bonus coupons widget.
 */
data class PrivoZoWidgetActions(
    val onWidgetClicked: () -> Unit,
    val onTeaserClicked: (String) -> Unit,
    val privoZoActions: CouponActions,
    val trackingActions: PrivoZoTrackingActions,
)
