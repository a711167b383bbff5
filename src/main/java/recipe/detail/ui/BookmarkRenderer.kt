/*
 * Binds a bookmark button to bookmark events: the button's selected state mirrors isBookmarked,
 * and a tap forwards the event's LeanRecipe to onBookmarkClick through the companion helper.
 */
package recipe.detail.ui

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.style.view.button.BookmarkButton
import fennelix.FenneLixViewModel.BookmarkEvent
import fennelix.FenneLixViewModel.BookmarkEvent.BookmarkUpdate

/**
 * Each BookmarkUpdate sets the selected state and rebinds the click, so a tap reports the recipe from
 * the latest event.
 */
internal class BookmarkRenderer {

    fun render(bookmarkParams: BookmarkParams) {
        bookmarkParams.apply {
            // Only BookmarkUpdate is handled; any other BookmarkEvent leaves the button unchanged.
            when (state) {
                is BookmarkUpdate -> {
                    state.isBookmarked.let { isSelected ->
                        bookmarkButton.isSelected = isSelected
                    }
                    bookmarkButton.setAnimatedClickListener {
                        // The lambda captures these params, whose state has just matched
                        // BookmarkUpdate, which is what lets renderUpdate cast it.
                        renderUpdate(bookmarkParams)
                    }
                }
            }
        }
    }

    class BookmarkParams(
        val state: BookmarkEvent,
        val bookmarkButton: BookmarkButton,
        val onBookmarkClick: (LeanRecipe) -> Unit
    )

    private companion object {

        private fun renderUpdate(bookmarkParams: BookmarkParams) {
            bookmarkParams.apply {
                // The cast holds only because the sole caller sits inside the BookmarkUpdate
                // branch; called with any other BookmarkEvent it would throw ClassCastException.
                onBookmarkClick((state as BookmarkEvent.BookmarkUpdate).leanRecipe)
            }
        }
    }
}
