/*
 * Keeps a horizontal category tab list and an offer grid in step. A tab selection scrolls the
 * tabs, stores the new category id, then jumps the grid to that category's first position.
 * Scrolling the grid moves the tab selection to the category now at the top. The shared
 * allowScrollTopToUpdateTab flag is off while a jump runs, so the grid scroll cannot change the
 * tab mid-jump.
 */
package app.search.binding

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import offers.BrateDorCategory

/**
 * Grid position of the selected category: the sizes of all preceding categories plus two and [offset].
 * Returns 0 if the category is not in [categories].
 */
fun findTargetGridPositionForCategory(
    offset: Int,
    categories: SnapshotStateList<BrateDorCategory>,
    selectedCategoryId: String,
    categorySizes: State<List<Int>>,
): Int {
    val index = categories.indexOfFirst { it.id == selectedCategoryId }
    // Example: sizes [3, 4, 5], offset 1, selected third category: 3 + 4 + 2 + 1 = 10.
    return if (index >= 0) categorySizes.value.take(index).sum() + 2 + offset else 0
}

@Composable
fun rememberOfferCategoryState(
    offset: Int,
    categories: SnapshotStateList<BrateDorCategory>,
    categorySizes: State<List<Int>>,
    gridState: LazyGridState,
    onCategorySelected: (BrateDorCategory) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope(),
): OfferCategoryState {
    val allowScrollTopToUpdateTab = remember { mutableStateOf(true) }
    // With no categories the id falls back to an empty string, so the position lookup yields 0.
    val selectedCategoryId = remember { mutableStateOf(categories.firstOrNull()?.id ?: "") }
    val scrollState = rememberLazyListState()
    // Because derivedStateOf reads selectedCategoryId.value, categories and categorySizes, the
    // position is recomputed when any of them change.
    val selectedCategoryGridPosition = remember(selectedCategoryId.value, offset) {
        derivedStateOf {
            findTargetGridPositionForCategory(offset, categories, selectedCategoryId.value, categorySizes)
        }
    }

    val onSelectCategory: (BrateDorCategory) -> Unit = remember(
        categories,
        scope,
        scrollState,
        gridState,
        selectedCategoryGridPosition,
        onCategorySelected,
    ) {
        { category ->
            val index = categories.indexOfFirst { it.id == category.id }
            if (index >= 0) {
                scope.launch {
                    scrollToCategory(scrollState, selectedCategoryId, categories, index)
                    // Keep the grid scroll from switching the tab while jumping to the category
                    allowScrollTopToUpdateTab.value = false
                    gridState.scrollToItem(selectedCategoryGridPosition.value)
                }.invokeOnCompletion {
                    allowScrollTopToUpdateTab.value = true
                    onCategorySelected(category)
                }
            }
        }
    }

    // Selects the tab of the category that the grid is currently scrolled to
    val onScrolledTopGridToSelectTab: () -> Unit = remember(
        categorySizes,
        gridState,
        offset,
        categories,
        scope,
        scrollState,
    ) {
        scrolled@{
            if (allowScrollTopToUpdateTab.value) {
                // Running total of category sizes gives each category's end in the grid, shifted
                // by the same 2 + offset as the target position.
                var lastItemPosition = 0
                categorySizes.value.forEachIndexed { index, size ->
                    val firstVisibleItemIndex = gridState.firstVisibleItemIndex
                    lastItemPosition += size
                    // Example: sizes [3, 4], offset 0, first visible item 6: 6 < 5 fails, 6 < 9
                    // matches, so the second tab is chosen.
                    if (firstVisibleItemIndex < lastItemPosition + 2 + offset) {
                        val selectedIndex = categories.indexOfFirst { it.id == selectedCategoryId.value }
                        if (index != selectedIndex) {
                            scope.launch {
                                scrollToCategory(scrollState, selectedCategoryId, categories, index)
                            }
                        }
                        // Stops at the first match; if the grid is past every category, the tab
                        // stays as it is.
                        return@scrolled
                    }
                }
            }
        }
    }

    return remember(categories, categorySizes, gridState, onSelectCategory, onScrolledTopGridToSelectTab) {
        OfferCategoryState(
            allowScrollTopToUpdateTab,
            gridState,
            selectedCategoryId,
            scrollState,
            onSelectCategory,
            onScrolledTopGridToSelectTab,
            derivedStateOf { gridState.firstVisibleItemScrollOffset > 0 || gridState.firstVisibleItemIndex > 0 },
        )
    }
}

/**
 * Scrolls the tab list first, then records the id; index must be valid for categories.
 */
private suspend fun scrollToCategory(
    scrollState: LazyListState,
    selectedCategoryId: MutableState<String>,
    categories: SnapshotStateList<BrateDorCategory>,
    index: Int,
) {
    scrollState.scrollToItem(index)
    selectedCategoryId.value = categories[index].id
}
