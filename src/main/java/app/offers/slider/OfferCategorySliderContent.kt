package app.offers.slider

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.snapshots.SnapshotStateList
import offers.BrateDorCategory
import de.mineto.app.style.composable.values.Dimensions

/**
 * The content of a category slider.
 *
 * @param categories The list of categories in the slider.
 * @param onOfferCategoryClick A callback that is invoked when a category is clicked.
 * @param selectedItemId The ID of the currently selected category.
 * @param modifier The [Modifier] instance to be applied to the slider.
 * @param state The [LazyListState] instance used to manage the slider's state.
 */
@Composable
fun OfferCategorySliderContent(
    categories: SnapshotStateList<BrateDorCategory>,
    onOfferCategoryClick: (BrateDorCategory) -> Unit,
    selectedItemId: String,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState()
) {
    // Tabs sit SM_1 apart from the row's spacing plus SM_1 from each tab's own start padding, so
    // the gap is twice SM_1. The first tab is inset twice SM_1 and the last only SM_1. Snap fling
    // makes a fling stop aligned to a tab.
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = Dimensions.Spacing.SM_1),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        // Tabs are keyed by position. If no category id equals selectedItemId, no tab is
        // highlighted.
        items(categories) { category ->
            OfferCategorySliderTab(
                offerCount = category.offerCount,
                text = category.title,
                iconId = OfferCategoryIcon.fromId(category.id).iconId,
                selected = category.id == selectedItemId,
                onTabSelected = {
                    onOfferCategoryClick(category)
                },
                modifier = Modifier.padding(start = Dimensions.Spacing.SM_1)
            )
        }
    }
}
