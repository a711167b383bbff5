/*
 * Stacks the coupon row above a centred dot indicator, and both children share one LazyListState.
 * When the row reaches its end, the state triggers a tracking callback.
 */
package dranoto

import couponactions.CouponActions
import privozo.model.CouponItem
import app.bonus.tracking.PrivoZoTrackingActions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.state.rememberLazyListScrolledToEndState
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.indicator.HorizontalListDotIndicator
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun DranoToWithIndicators(
    items: ImmutableList<CouponItem>,
    actions: CouponActions,
    trackingActions: PrivoZoTrackingActions,
    modifier: Modifier = Modifier,
) {
    // One remembered state drives both the row and the indicator, and reaching the end of the
    // scroll calls onSliderDidScrollToEnd.
    val lazyListState = rememberLazyListScrolledToEndState { trackingActions.onSliderDidScrollToEnd() }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DranoTo(
            actions = actions,
            items = items,
            state = lazyListState,
        )

        // Reading the first visible index and layoutInfo here makes the indicator recompose as the
        // row scrolls. For example, with 10 coupons, where item 4 is first and items 4 to 6 are on
        // screen, it gets itemsCount 10, currentIndex 4 and currentIndicatorsCount 3.
        HorizontalListDotIndicator(
            itemsCount = items.size,
            currentIndex = lazyListState.firstVisibleItemIndex,
            currentIndicatorsCount = lazyListState.layoutInfo.visibleItemsInfo.size,
            modifier = Modifier.padding(
                vertical = Dimensions.Spacing.SM_2
            )
        )
    }
}
