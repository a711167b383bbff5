package app.bonus.view

import app.bonus.tracking.PrivoZoTrackingActions
import coupons.CouponActions

/**
 * Actions used by the bonus coupons widget.
 */
data class PrivoZoWidgetActions(
    val onWidgetClicked: () -> Unit,
    val onTeaserClicked: (ConsentBannerClickHandlers.CardClickAction) -> Unit,
    val privoZoActions: CouponActions,
    val trackingActions: PrivoZoTrackingActions,
)
