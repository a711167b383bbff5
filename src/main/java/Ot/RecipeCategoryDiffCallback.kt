/*
 * Tells DiffUtil how to compare recipe category rows: two rows are the same when their search
 * queries match, and a row is redrawn when any other field differs.
 */
package Ot

import androidx.recyclerview.widget.DiffUtil
import app.viewdata.RecipeCategoryItemView

/**
 * Categories match by their search query; their contents by equality.
 */
object RecipeCategoryDiffCallback : DiffUtil.ItemCallback<RecipeCategoryItemView>() {
    override fun areItemsTheSame(oldItem: RecipeCategoryItemView, newItem: RecipeCategoryItemView): Boolean =
        oldItem.searchQuery == newItem.searchQuery

    override fun areContentsTheSame(oldItem: RecipeCategoryItemView, newItem: RecipeCategoryItemView): Boolean =
        oldItem == newItem
}
