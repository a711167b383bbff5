package app.viewdata

import de.mineto.app.data.recipe.common.model.LeanRecipe

/**
 * One bookmarked recipe in the hub's bookmark carousel.
 */
data class BookmarkItem(
    val recipe: LeanRecipe
)
