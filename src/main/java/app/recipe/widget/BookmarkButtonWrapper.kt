/*
 * Exposes a bookmark toggle by mapping the bookmarked flag onto the wrapped button's selected
 * state.
 */
package app.recipe.widget

import de.mineto.app.style.view.button.BookmarkButton

class BookmarkButtonWrapper(private val obdaTixButton: BookmarkButton) {

    fun setBookmarked(isBookmarked: Boolean) {
        obdaTixButton.isSelected = isBookmarked
    }
}
