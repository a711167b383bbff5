/*
 * Shows one customer coupon, chosen by a ScreenState flow. Loaded draws the coupon's details,
 * Loading draws nothing, and Error shows a not-found text with a button to all coupons. Every tap
 * goes out through CouponDetailsCallbacks; the screen keeps no state of its own.
 */
package couponui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.coupon.BonusCoupon
import bonus.coupon.composable.PrivoZoButton
import coupon.validity.BonusCouponImageContainer
import coupon.validity.CouponDescription
import couponviewmodels.CouponDetailsViewModel.ScreenState
import coupons.CouponActivationState
import de.mineto.app.R
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import kotlinx.coroutines.flow.StateFlow

/** What a coupon's details hand back: its button, back, its conditions page, all coupons (when it isn't found). */
class CouponDetailsCallbacks(
    val onCouponButtonClick: (BonusCoupon) -> Unit,
    val onBack: () -> Unit,
    val onConditionsClick: () -> Unit,
    val onOpenCoupons: () -> Unit,
)

/** A coupon's details: its image, description and activation button, with a link to its conditions. */
@Composable
fun CouponDetailsScreen(state: StateFlow<ScreenState>, callbacks: CouponDetailsCallbacks) = AppTheme {
    /**
     * The screen recomposes on each new ScreenState. When the same coupon arrives again with
     * isActivated flipped, the button redraws in its new state.
     */
    when (val screen = state.collectAsState().value) {
        is ScreenState.Loaded -> CouponDetails(screen.coupon, callbacks)
        // Loading shows an empty screen with no spinner and no top bar, so there is no back button
        // until a state arrives.
        ScreenState.Loading -> Unit
        ScreenState.Error -> Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(Dimensions.Spacing.SM_3),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.coupon_details_not_found))
            TextButton(onClick = callbacks.onOpenCoupons) { Text(stringResource(R.string.coupon_details_all_coupons)) }
        }
    }
}

/**
 * Image in the head pane, description and conditions link in the body, and the button below. The
 * button's state comes only from isActivated: true gives Activated(false), false gives
 * NotActivated(false). The click passes the coupon unchanged, so the caller decides whether to
 * activate or deactivate it.
 */
@Composable
private fun CouponDetails(coupon: BonusCoupon, callbacks: CouponDetailsCallbacks) = TwoPaneAdaptiveScaffold(
    headPane = { BonusCouponImageContainer(coupon) },
    bodyPane = {
        item { CouponDescription(coupon = coupon, showInformation = false) }
        item {
            // onConditionsClick receives no coupon, so the caller has to know which coupon is
            // shown.
            TextButton(onClick = callbacks.onConditionsClick) { Text(stringResource(R.string.coupon_conditions_title)) }
        }
    },
    containerColor = AppColors.bonusBackground,
    buttonPane = {
        PrivoZoButton(
            state = if (coupon.isActivated) CouponActivationState.Activated(false) else CouponActivationState.NotActivated(false),
            onClick = { callbacks.onCouponButtonClick(coupon) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_2),
        )
    },
    topBar = { TransparentTopBar("", callbacks.onBack, Modifier.statusBarsPadding()) },
)
