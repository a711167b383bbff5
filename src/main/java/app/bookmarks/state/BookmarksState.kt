/*
 * Models the bookmarks screen as either one of three payload-free states (loading, loading error,
 * network error) or a Content state that carries everything needed to render the screen.
 */
package app.bookmarks.state

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.selectedmarket.SelectedMarket
import offers.BrateDorCategory
import offers.BrateDorHandouts

sealed interface BookmarksState {
    data object Loading : BookmarksState
    data object LoadingError : BookmarksState
    data object NetworkError : BookmarksState

    /**
     * offerCategories is a Compose SnapshotStateList, so composition can observe changes to it
     * without a new Content instance being created.
     */
    data class Content(
        val preselectedCategoryId: String?,
        val selectedMarket: SelectedMarket?,
        val handouts: BrateDorHandouts,
        val offerCategories: SnapshotStateList<BrateDorCategory>,
        val shoppingListSize: Int,
        val firstVisibleItem: Int,
        val showErrorForFailedShoppingListUpdate: Boolean
    ) : BookmarksState
}
