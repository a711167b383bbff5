/*
 * Turns a coupon's activation state into a secondary button. The state picks the label, whether
 * the button can be pressed and whether a loading indicator shows, while the click handler and
 * modifier are passed straight through.
 */
package bonus.coupon.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds as res
import coupons.CouponActivationState
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton

/**
 * Only SoonAvailable disables the button and never shows loading. NotActivated and Activated each
 * forward their own isLoading flag.
 */
@Composable
internal fun PrivoZoButton(state: CouponActivationState, onClick: () -> Unit, modifier: Modifier = Modifier) =
    SecondaryButton(
        text = when (state) {
            is CouponActivationState.NotActivated -> stringResource(res.coupon)
            is CouponActivationState.Activated -> stringResource(res.activated)
            is CouponActivationState.SoonAvailable -> stringResource(res.OneWeek)
        },
        onClick = onClick,
        modifier = modifier,
        enabled = state !is CouponActivationState.SoonAvailable,
        showLoadingIndicator = when (state) {
            is CouponActivationState.NotActivated -> state.isLoading
            is CouponActivationState.Activated -> state.isLoading
            is CouponActivationState.SoonAvailable -> false
        },
    )
