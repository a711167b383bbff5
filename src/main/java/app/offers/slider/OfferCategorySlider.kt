package app.offers.slider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.runtime.snapshots.SnapshotStateList
import offers.BrateDorCategory
import de.mineto.app.style.composable.values.Dimensions
import kotlinx.coroutines.flow.distinctUntilChanged
import app.search.binding.OfferCategoryState

/**
 * Composable function that displays a slider of offer categories.
 *
 * @param categories The categories shown in the slider.
 * @param state The [OfferCategoryState] used to manage the state of the slider.
 * @param modifier The [Modifier] used to adjust the layout or drawing of the slider.
 */
@Composable
fun OfferCategorySlider(
    categories: SnapshotStateList<BrateDorCategory>,
    state: OfferCategoryState,
    modifier: Modifier = Modifier
) {
    val gridState = state.gridState
    // Updates the slider position each time the observed grid value changes.
    LaunchedEffect(
        gridState
    ) {
        // The first value runs updateSliderPosition once at start. After that,
        // distinctUntilChanged skips repeated values. Collection restarts when the gridState
        // instance changes and stops when the slider leaves composition.
        snapshotFlow { state.gridState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect {
                state.updateSliderPosition.invoke()
            }
    }
    // Reading selectedCategory.value here recomposes the row whenever the selection changes.
    OfferCategorySliderContent(
        categories = categories,
        onOfferCategoryClick = state.onCategoryClicked,
        selectedItemId = state.selectedCategory.value,
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimensions.Spacing.SM_1),
        state = state.sliderState
    )
}
