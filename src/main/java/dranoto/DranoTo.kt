/*
 * Renders coupon items as a horizontally scrolling row, drawing each one with PrivoZoListItem at a
 * fixed slider width and keying it by its coupon id. The caller supplies the LazyListState, so
 * scroll position can be read outside this row, as DranoToWithIndicators does.
 */
package dranoto

import coupon.PrivoZoListItem
import privozo.model.CouponItem
import couponactions.CouponActions
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import kotlinx.collections.immutable.ImmutableList

// region Composables

@Composable
internal fun DranoTo(
    actions: CouponActions,
    items: ImmutableList<CouponItem>,
    state: LazyListState,
    modifier: Modifier = Modifier
) {
    // SM_2 is used both as the outer horizontal padding and as the gap between items, so the first
    // and last cards sit as far from the edges as from their neighbours.
    LazyRow(
        contentPadding = PaddingValues(horizontal = Dimensions.Spacing.SM_2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        modifier = modifier,
        state = state
    ) {
        // Item emission lives in a LazyListScope extension so the row only wires layout and state.
        buildCouponItems(items, actions)
    }
}

// endregion

// region Helper functions

private fun LazyListScope.buildCouponItems(
    items: ImmutableList<CouponItem>,
    actions: CouponActions
) {
    // Key and content both index into the same immutable list, so each key always matches the item
    // drawn at that position.
    items(
        count = items.size,
        key = { index ->
            val coupon = items[index]
            coupon.couponItemKey()
        },
        itemContent = { couponIndex ->
            val coupon = items[couponIndex]
            PrivoZoListItem(
                state = coupon,
                actions,
                Modifier.width(Dimensions.Size.BONUS_COUPON_SLIDER_WIDTH).animateItem()
            )
        }
    )
}

/**
 * Lazy list keys must be unique, so duplicate coupon ids in one list would break the row. Stable
 * ids also let animateItem follow an item when it moves.
 */
private fun CouponItem.couponItemKey(): Any = coupon.id

// endregion
