/*
 * Holds a single-text header row and writes the section title into it.
 */
package app.bookmarks.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding5.SingleTextBinding
import app.viewdata2.RecipeListItem

internal class SectionHeaderViewHolder(private val binding: SingleTextBinding) :
    RecipeBookmarksViewHolder(binding.root) {
    companion object {
        /**
         * The layout is inflated without a parent, and RecyclerView attaches the root itself.
         */
        fun create(parent: ViewGroup): SectionHeaderViewHolder =
            SectionHeaderViewHolder(SingleTextBinding.inflate(LayoutInflater.from(parent.context)))
    }

    fun bind(item: RecipeListItem) {
        // Throws ClassCastException for anything other than a HeaderViewData.
        binding.text.text = (item as RecipeListItem.HeaderViewData).title
    }
}
