/*
 * Describes one category tile: drawable icon, title and search query.
 */
package app.viewdata

import androidx.annotation.DrawableRes

data class RecipeCategoryItemView(
    @DrawableRes
    val iconId: Int,
    val title: String,
    val searchQuery: String,
)
