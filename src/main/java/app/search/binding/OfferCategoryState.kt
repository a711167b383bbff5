/*
 * Groups the Compose state, scroll positions and callbacks for category browsing into one value,
 * so a grid, a horizontal slider and category selection share them.
 */
package app.search.binding

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import offers.BrateDorCategory

data class OfferCategoryState(
    val allowTabUpdate: MutableState<Boolean>,
    val gridState: LazyGridState,
    val selectedCategory: MutableState<String>,
    val sliderState: LazyListState,
    val onCategoryClicked: (BrateDorCategory) -> Unit,
    val updateSliderPosition: () -> Unit,
    val showTopDivider: State<Boolean>
)
