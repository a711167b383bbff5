package slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bonus.tracking.PrivoZoTrackingActions
import content.CouponsContent
import couponactions.CouponActions
import coupons.CouponsState
import dranoto.DranoToWithIndicators

/**
 * The bonus coupons as a horizontal slider with dots. Only loaded coupons are shown; while loading,
 * on an error or without coupons the slider takes no space.
 */
@Composable
internal fun BonusCouponSlider(
    state: CouponsState,
    actions: CouponActions,
    trackingActions: PrivoZoTrackingActions,
    modifier: Modifier = Modifier,
) {
    val items = ((state as? CouponsState.Content)?.coupons as? CouponsContent.Loaded)?.items ?: return
    DranoToWithIndicators(
        items = items,
        actions = actions,
        trackingActions = trackingActions,
        modifier = modifier,
    )
}
