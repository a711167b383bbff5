/*
 * Builds the lazy list items for a coupon screen from a CouponsState. The content state shows a
 * pinned header with a title and a tab row, followed by the overview content for the selected tab.
 * The loading state shows a title placeholder and a fixed run of item placeholders between two
 * spacers. The empty state and both error states each add a single fallback item, and only the
 * error fallback carries a retry link wired to actions.onRetry. Because it extends LazyListScope,
 * it must be called from inside a lazy list builder.
 */
package bonus.coupon.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.activation.ActivationState
import app.bonus.tracking.PrivoZoTrackingActions
import androidx.compose.material3.Card
import couponactions.CouponActions
import app.coupon.ui.CouponItemPlaceholder
import app.coupon.ui.CouponTitlePlaceholder
import app.resources.DrawableIds
import app.resources.ResourceIds
import coupons.CouponsState
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Number of placeholder coupon items shown while the coupons are loading.
 */
private const val DEFAULT_MAX_COUPON_COUNT = 10

/**
 * Adds the list items for the given [couponState]: a sticky header with the tab row and the
 * coupon content, a loading placeholder, or a fallback for the empty and error states.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.privoZoListItems(
    couponState: CouponsState,
    actions: CouponActions,
    trackingActions: PrivoZoTrackingActions,
    topPadding: Dp,
    headerPadding: Dp,
    selectedTab: ActivationState,
    onTabSelected: (ActivationState) -> Unit
) = when (couponState) {
    is CouponsState.Content -> {
        // The header stays pinned at the top while the following items scroll beneath it;
        // headerPadding is used here as the radius of the rounded top corners, not as padding.
        stickyHeader {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.background,
                contentColor = AppColors.textPrimary,
                shape = RoundedCornerShape(
                    topStart = headerPadding,
                    topEnd = headerPadding
                )
            ) {
                // topPadding is applied inside the Surface, so the background colour also fills
                // the space above the title.
                Column(modifier = Modifier.padding(top = topPadding)) {
                    Text(
                        text = stringResource(id = ResourceIds.resIdUpperS0),
                        modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                        style = Headline.H3.mato,
                        textAlign = TextAlign.Center
                    )
                    // The counts are passed as lambdas, so they are evaluated when the tab row
                    // calls them rather than when this item is built. A tab change first goes to
                    // the caller's onTabSelected and then to tracking.
                    PrivoZoTabRow(
                        selectedTab = selectedTab.index,
                        activeCouponCountProvider = { couponState.coupons.activatedCount() },
                        inactiveCouponCountProvider = { couponState.coupons.notActivatedCount() },
                        onTabSelected = { tab ->
                            onTabSelected(tab)
                            trackingActions.onTabSelected(tab)
                        }
                    )
                }
            }
        }
        // The coupon items come after the header and receive selectedTab, so the list shown
        // follows the chosen tab.
        privoZoOverviewContent(couponState, actions, selectedTab)
    }

    CouponsState.Loading -> {
        // Uses the same shape and top padding as the content header, but without contentColor, and
        // shows a title placeholder instead of the title and tab row.
        stickyHeader {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.background,
                shape = RoundedCornerShape(
                    topStart = headerPadding,
                    topEnd = headerPadding
                )
            ) {
                CouponTitlePlaceholder(modifier = Modifier.padding(top = topPadding))
            }
        }

        item { Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_2)) }
        // Always DEFAULT_MAX_COUPON_COUNT placeholders, that is 10, however many coupons later
        // load. The spacers on either side add SM_2 of space above and below them.
        items(DEFAULT_MAX_COUPON_COUNT) { CouponItemPlaceholder() }
        item { Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_2)) }
    }

    // The empty fallback sits in a Card with SM_2 padding and gets no link, so it offers no retry.
    CouponsState.Empty -> item {
        Card(modifier = Modifier.padding(PaddingValues(Dimensions.Spacing.SM_2))) {
            PrivoZoFallback(
                image = painterResource(DrawableIds.oops),
                title = stringResource(id = ResourceIds.resIdUpperK0),
                description = stringResource(id = ResourceIds.resIdUpperJ0),
                modifier = Modifier.padding(
                    PaddingValues(
                        start = Dimensions.Spacing.SM_3,
                        end = Dimensions.Spacing.SM_3,
                        top = Dimensions.Spacing.SM_4,
                        bottom = Dimensions.Spacing.SM_3
                    )
                ),
            )
        }
    }

    // Both error kinds share one item, with the same image, title and description as the empty
    // state. The corners use Dimensions.Radius.L rather than headerPadding, and the link pairs the
    // retry label with actions.onRetry.
    CouponsState.LoadingError, CouponsState.NetworkError -> item {
        Surface(
            color = AppColors.background,
            shape = RoundedCornerShape(
                topStart = Dimensions.Radius.L,
                topEnd = Dimensions.Radius.L
            )
        ) {
            PrivoZoFallback(
                image = painterResource(id = DrawableIds.oops),
                title = stringResource(id = ResourceIds.resIdUpperK0),
                description = stringResource(id = ResourceIds.resIdUpperJ0),
                link = stringResource(id = ResourceIds.resIdUpperI0) to actions.onRetry,
            )
        }
    }
}
