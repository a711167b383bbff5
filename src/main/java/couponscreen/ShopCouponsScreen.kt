/*
 * Draws the shop's coupons as one scrolling column under a transparent top bar with three text
 * buttons. Three flows feed it: the customer's coupons as Loading, Error or Loaded, whether the
 * teaser row shows, and the basket's shop coupons. Each tap goes out through
 * ShopCouponsScreenActions, and the screen changes no state itself. The column's order is fixed:
 * shop coupons, then the teaser, then the customer's coupons or the error block, then the info
 * link.
 */
package couponscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.coupons3.Voucher
import couponlist.CouponListActions
import couponviewmodels.CouponDetailsViewModel.CouponsState
import de.mineto.app.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import kotlinx.coroutines.flow.StateFlow

/** What the shop's coupons screen hands back: the list's actions and its top bar's. */
class ShopCouponsScreenActions(
    val couponListActions: CouponListActions,
    val topBarActions: TopBarActions,
) {
    /**
     * The top bar's four callbacks: onClose goes to TransparentTopBar's close, and the other three
     * back the text buttons in the order declared.
     */
    class TopBarActions(
        val onClose: () -> Unit,
        val onMyProductsClick: () -> Unit,
        val onOverviewClick: () -> Unit,
        val onOpenSettings: () -> Unit,
    )
}

/**
 * The shop's coupons: the basket's shop coupons, the loyalty card's teaser (until rejected) and the customer's
 * coupons, each with its activation button; a failed load offers a retry.
 */
@Composable
fun ShopCouponsScreen(
    paybackState: StateFlow<CouponsState>,
    paybackTeaserState: StateFlow<Boolean>,
    couponsState: State<List<Voucher>>,
    actions: ShopCouponsScreenActions,
) = AppTheme {
    val list = actions.couponListActions
    val coupons = paybackState.collectAsState().value
    val showTeaser = paybackTeaserState.collectAsState().value
    // Keyed on Unit, the start-up tracker runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { list.trackers.onStartUp() }
    // Error is a data object, so the key stays equal while the state stays Error and the tracker
    // fires once. Leaving Error removes the effect, so a retry that goes Error, Loading, Error
    // fires it twice.
    if (coupons is CouponsState.Error) LaunchedEffect(coupons) { list.trackers.onError() }

    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        TransparentTopBar(stringResource(R.string.shop_coupons_title), actions.topBarActions.onClose) {
            TextButton(onClick = actions.topBarActions.onMyProductsClick) { Text(stringResource(R.string.shop_coupons_my_products)) }
            TextButton(onClick = actions.topBarActions.onOverviewClick) { Text(stringResource(R.string.shop_coupons_overview)) }
            TextButton(onClick = actions.topBarActions.onOpenSettings) { Text(stringResource(R.string.shop_coupons_settings)) }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        ) {
            // The "shop-" prefix keeps these keys apart from the customer coupons' id keys in the
            // same LazyColumn, where a repeated key throws.
            items(couponsState.value, key = { "shop-" + it.code }) { voucher ->
                Text(voucher.name, Modifier.padding(horizontal = Dimensions.Spacing.SM_3))
            }
            // The row only hides once the caller sets paybackTeaserState to false after
            // onRejectPaybackTeaser; the screen does not hide it itself.
            if (showTeaser) item {
                Row(Modifier.fillMaxWidth().padding(horizontal = Dimensions.Spacing.SM_3), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the teaser text all the width the reject button leaves.
                    TextButton(onClick = list.onNavigateToPaybackCard, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.shop_coupons_payback_teaser))
                    }
                    TextButton(onClick = list.onRejectPaybackTeaser) { Text(stringResource(R.string.shop_coupons_payback_teaser_reject)) }
                }
            }
            when (coupons) {
                // While loading, no item is added, so only the shop coupons, the teaser and the
                // info link show.
                CouponsState.Loading -> Unit
                CouponsState.Error -> item {
                    Column(Modifier.fillMaxWidth().padding(Dimensions.Spacing.SM_3), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.bonus_error_title))
                        Button(onClick = list.onRetry) { Text(stringResource(R.string.bonus_error_button)) }
                    }
                }
                is CouponsState.Loaded -> items(coupons.coupons, key = { it.id }) { coupon ->
                    Row(
                        Modifier.fillMaxWidth().clickable { list.onCouponClick(coupon) }.padding(horizontal = Dimensions.Spacing.SM_3),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(coupon.headline, Modifier.weight(1f))
                        // Only inactive coupons get an activate button; active ones show just
                        // their headline. A click anywhere on the row still calls onCouponClick.
                        if (!coupon.isActivated) {
                            Button(onClick = { list.onActivateCoupon(coupon) }) { Text(stringResource(R.string.shop_coupons_activate)) }
                        }
                    }
                }
            }
            // The info link is added in every state, so it is always the last item.
            item {
                TextButton(onClick = list.onOpenInfoPage, modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_3)) {
                    Text(stringResource(R.string.couponInfoTitle))
                }
            }
        }
    }
}
