/*
 * Renders the coupon sheet as one lazy list inside the app theme. It holds a header item (top bar,
 * scan row, code row), a skeleton row while the view state is Loading, and then one row per
 * coupon. Both StateFlows are collected as Compose state, so a new view state or coupon list
 * recomposes the list. Coupons are listed whatever the loading state is, so known coupons stay
 * visible next to the placeholder.
 */
package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.coupons3.Voucher
import coupons.CouponsViewModel
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.listitem.ListItemImageView
import de.mineto.app.style.composable.view.topbar.RoundedCornersTopBar
import icons.R as IconsR
import kotlinx.coroutines.flow.StateFlow
import vouchers.R
import vouchers.bottomsheet.view.SkeletonPlaceholder
import vouchers.bottomsheet.view.VoucherListItem

/** The coupon sheet: its title with a close button, the scanner and code rows, and the basket's coupons. */
@Composable
fun CouponsBottomSheetScreen(
    viewState: StateFlow<CouponsViewModel.ViewState>,
    shopCoupons: StateFlow<List<Voucher>>,
    actions: CouponsBottomSheetActions,
) {
    AppTheme {
        // collectAsState starts from each StateFlow's current value, so the first frame already
        // shows the latest state.
        val state by viewState.collectAsState()
        val coupons by shopCoupons.collectAsState()
        // The header, the placeholder and the coupons share one LazyColumn, so they scroll
        // together.
        LazyColumn {
            item {
                Column {
                    // The top bar's action calls navigateBack, and its bottom padding separates it
                    // from the rows.
                    RoundedCornersTopBar(
                        Modifier.padding(bottom = Dimensions.Spacing.SM_2),
                        stringResource(R.string.vouchers_sheet_title),
                        actions.navigateBack
                    )
                    // Both the row and its chevron open the scanner; its bottom divider is hidden.
                    ListItemImageView(
                        imageId = IconsR.drawable.ic_voucher_scan,
                        modifier = Modifier.fillMaxWidth(),
                        drawableRightId = StyleR.drawable.ic_chevron_right,
                        isBottomDividerVisible = false,
                        title = stringResource(R.string.vouchers_sheet_scan),
                        onClick = actions.openScanner,
                        onRightDrawableClick = actions.openScanner
                    )
                    // Both the row and its chevron open the code dialog; the divider flag keeps
                    // its default.
                    ListItemImageView(
                        imageId = IconsR.drawable.ic_voucher_input,
                        modifier = Modifier.fillMaxWidth(),
                        drawableRightId = StyleR.drawable.ic_chevron_right,
                        title = stringResource(R.string.vouchers_sheet_input),
                        onClick = actions.showInputDialog,
                        onRightDrawableClick = actions.showInputDialog
                    )
                }
            }
            // Only the Loading view state adds the placeholder; any other state shows just the
            // header and the coupons.
            if (state is CouponsViewModel.ViewState.Loading) {
                item {
                    // A single rounded skeleton block of size SM_3 with SM_2 padding.
                    SkeletonPlaceholder(
                        shape = RoundedCornerShape(Dimensions.Radius.S),
                        modifier = Modifier.padding(Dimensions.Spacing.SM_2).size(Dimensions.Size.SM_3)
                    )
                }
            }
            // One row per coupon, keyed by position since no key is given. An empty list leaves
            // only the header and any placeholder, and a click hands the coupon to
            // onShopCouponClicked.
            items(coupons) { coupon ->
                VoucherListItem(coupon, actions.onShopCouponClicked)
            }
        }
    }
}
