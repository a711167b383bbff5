/*
 * Renders the coupon area for each CouponsState: loaded content becomes a titled slider with a
 * show-all link, while the loading, empty and error states get a placeholder, an empty info view
 * or a retry view. For content, the coupons are unwrapped into the slider, and each of three
 * failure dialogs is shown alongside it according to its flag in the state. Link taps, retries and
 * dialog dismissals go back through CouponActions callbacks, so a dialog only closes when the
 * caller updates the state.
 */
package dranoto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.bonus.tracking.PrivoZoTrackingActions
import app.coupon.ui.CouponItemPlaceholder
import app.emptyinfo.CouponsEmptyInfo
import app.resources.ResourceIds
import category.error.CouponsError
import coupon.error.CouponActivationToggleFailedDialog
import coupon.error.CouponDeactivationToggleFailedDialog
import coupon.error.CouponInvalidDialog
import couponactions.CouponActions
import couponcontent.CouponsContent
import coupons.CouponsState
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import rD.a_2

@Composable
fun DranoToWithTitle(state: CouponsState, actions: CouponActions, trackingActions: PrivoZoTrackingActions, modifier: Modifier = Modifier) {
    // Only the Content branch uses trackingActions; the other branches render without them.
    when (state) {
        is CouponsState.Content -> {
            TitledSlider(actions.onShowAll, modifier) {
                showDranoToWithIndicators(
                    when (val coupons = state.getCoupons()) {
                        // An empty coupon list still shows the title and link, and the slider gets
                        // the result of a_2.a() instead of loaded prices.
                        CouponsContent.Empty -> a_2.a()
                        is CouponsContent.Loaded -> coupons.getPrices()
                    }, actions, trackingActions,
                )
            }
            // The three dialog flags are checked independently, so more than one dialog can be
            // composed at once.
            if (state.isShowCouponActivationToggleFailedDialog()) {
                CouponActivationToggleFailedDialog(actions.onActivationToggleFailedDismiss)
            }
            if (state.isShowCouponDeactivationToggleFailedDialog()) {
                CouponDeactivationToggleFailedDialog(actions.onDeactivationToggleFailedDismiss)
            }
            if (state.isShowCouponInvalidDialog()) {
                CouponInvalidDialog(actions.onInvalidCouponDismiss)
            }
        }
        CouponsState.Loading -> CouponItemPlaceholder(modifier)
        CouponsState.Empty -> CouponsEmptyInfo(modifier)
        CouponsState.NetworkError, CouponsState.LoadingError -> CouponsError(actions.onRetry, modifier)
    }
}

@Composable
private fun TitledSlider(onClick: () -> Unit, modifier: Modifier = Modifier, slider: @Composable () -> Unit) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(
                start = Dimensions.Spacing.SM_2,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_2,
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the title all the width the link leaves over, and the single-line
            // ellipsis keeps a long title from pushing the link out of the row.
            Text(
                text = stringResource(ResourceIds.sliderTitle),
                modifier = Modifier.weight(1f),
                style = Headline.H3_2.mato,
                overflow = TextOverflow.Companion.Ellipsis,
                maxLines = 1,
            )
            DefaultTextLink(
                text = stringResource(ResourceIds.showAllLink),
                onClick = onClick,
                modifier = Modifier.offset { halfSpacingOffset() },
            )
        }
        slider()
    }
}

// Moves the link down by half a spacing unit.
private fun Density.halfSpacingOffset(): IntOffset {
    // roundToPx multiplies by the screen density and rounds, so a spacing of 4.dp at density 2.75
    // would give an 11 px downward shift.
    return IntOffset(0, Dimensions.Spacing.SM_0_5.roundToPx())
}
