/*
 * Builds the loyalty centre as one lazy list from three state flows. LoyaltyCenterScreen collects
 * the flows and stacks the points row, the optional loyalty card teaser, the coupons' state and
 * the personal data link. The private composables draw each part, only forward taps to the
 * callback holders and keep no state of their own.
 */
package screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.coupon.BonusCoupon
import couponviewmodels.CouponDetailsViewModel.CouponsState
import de.mineto.app.loyaltycenter.overview.viewmodel.LoyaltyStatusViewModel.LoyaltyStatusState
import de.mineto.app.mobile.loyaltycentre.R
import kotlinx.coroutines.flow.StateFlow

/** The loyalty centre's coupon list: a coupon's activation and details, the loyalty card's teaser, retry and the personal data page. */
class CouponCallbacks(
    val onActivateCoupon: (BonusCoupon) -> Unit,
    val onCouponClick: (BonusCoupon) -> Unit,
    val onRejectPaybackTeaser: () -> Unit,
    val onStartPayback: () -> Unit,
    val onPaybackPointsClick: (Int) -> Unit,
    val onRetry: () -> Unit,
    val onOpenPersonalData: () -> Unit,
    val teaserCallbacks: TeaserCallbacks,
) {
    /** The loyalty card teaser's tracking: shown, its link taken, closed. */
    class TeaserCallbacks(
        val onImpression: () -> Unit,
        val onClick: () -> Unit,
        val onClose: () -> Unit,
    )
}

/**
 * Groups the coupon list's callbacks with the two start actions that the points row chooses
 * between.
 */
class LoyaltyCenterCallbacks(
    val couponCallbacks: CouponCallbacks,
    val paybackCallbacks: PaybackCallbacks,
    val onboardingCallbacks: OnboardingCallbacks,
) {
    /**
     * Run by the points row's button when the points are loaded, the campaign is active and
     * isCampaignWithoutId() holds.
     */
    class PaybackCallbacks(val onStart: () -> Unit)

    /**
     * Run by the points row's button when the loaded points show no active campaign.
     */
    class OnboardingCallbacks(val onStart: () -> Unit)
}

/**
 * The loyalty centre: the customer's points (a tap opens the loyalty card; outside the programme its onboarding,
 * without a card the card's linking), the loyalty card's teaser until rejected, then the coupons, each activated with its button.
 */
@Composable
fun LoyaltyCenterScreen(
    couponsState: StateFlow<CouponsState>,
    paybackTeaserState: StateFlow<Boolean>,
    loyaltyStatusState: StateFlow<LoyaltyStatusState>,
    callbacks: LoyaltyCenterCallbacks,
) {
    // Each flow is read as Compose state, so a new value on any of them recomposes the list.
    val coupons by couponsState.collectAsState()
    val showTeaser by paybackTeaserState.collectAsState()
    val status by loyaltyStatusState.collectAsState()
    val couponCallbacks = callbacks.couponCallbacks

    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { LoyaltyStatus(status, couponCallbacks, callbacks) }
        // The teaser item exists only while this flow holds true; once it turns false the item
        // leaves and its impression effect is cancelled.
        if (showTeaser) {
            item { PaybackTeaser(couponCallbacks) }
        }
        // Binding the value to a local lets the Loaded branch smart-cast it, which the delegated
        // property does not allow; coupon ids then key the items and must be unique in one list.
        when (val state = coupons) {
            // While loading no coupon item is added, so the personal data link follows the teaser
            // directly.
            CouponsState.Loading -> Unit
            CouponsState.Error -> item {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.loyalty_center_coupons_error))
                    TextButton(onClick = couponCallbacks.onRetry) { Text(stringResource(R.string.loyalty_center_retry)) }
                }
            }
            is CouponsState.Loaded -> items(state.coupons, key = { it.id }) { coupon -> CouponRow(coupon, couponCallbacks) }
        }
        item {
            TextButton(onClick = couponCallbacks.onOpenPersonalData, modifier = Modifier.padding(8.dp)) {
                Text(stringResource(R.string.personal_data_title))
            }
        }
    }
}

@Composable
private fun LoyaltyStatus(status: LoyaltyStatusState, couponCallbacks: CouponCallbacks, callbacks: LoyaltyCenterCallbacks) {
    when (status) {
        LoyaltyStatusState.Loading -> Unit
        LoyaltyStatusState.Error -> Text(stringResource(R.string.loyalty_center_points_error), modifier = Modifier.padding(16.dp))
        is LoyaltyStatusState.Loaded -> if (!status.points.isCampaignActive) {
            Button(onClick = callbacks.onboardingCallbacks.onStart, modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.loyalty_center_onboarding))
            }
        } else if (status.points.isCampaignWithoutId()) {
            Button(onClick = callbacks.paybackCallbacks.onStart, modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.loyalty_center_payback_start))
            }
        } else {
            Text(
                stringResource(R.string.loyalty_center_points, status.points.points),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { couponCallbacks.onPaybackPointsClick(status.points.points) }
                    .padding(16.dp)
            )
        }
    }
}

@Composable
private fun PaybackTeaser(callbacks: CouponCallbacks) {
    val teaser = callbacks.teaserCallbacks
    // Keyed on Unit, the impression fires once each time the teaser enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { teaser.onImpression() }
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.loyalty_center_payback_teaser))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // In both buttons tracking runs before the action, so the click or close is
                // recorded before any navigation the action starts.
                Button(onClick = {
                    teaser.onClick()
                    callbacks.onStartPayback()
                }) { Text(stringResource(R.string.loyalty_center_payback_start)) }
                TextButton(onClick = {
                    teaser.onClose()
                    callbacks.onRejectPaybackTeaser()
                }) { Text(stringResource(R.string.loyalty_center_payback_reject)) }
            }
        }
    }
}

@Composable
private fun CouponRow(coupon: BonusCoupon, callbacks: CouponCallbacks) {
    // The whole row opens the coupon's details, while the activate button takes its own tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { callbacks.onCouponClick(coupon) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(coupon.headline, modifier = Modifier.weight(1f))
        // An activated coupon shows a label in place of the button, so this row offers no second
        // activation.
        if (coupon.isActivated) {
            Text(stringResource(R.string.loyalty_center_coupon_active))
        } else {
            Button(onClick = { callbacks.onActivateCoupon(coupon) }) { Text(stringResource(R.string.loyalty_center_coupon_activate)) }
        }
    }
}
