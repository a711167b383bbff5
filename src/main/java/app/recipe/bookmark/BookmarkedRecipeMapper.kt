/*
 * Converts recipes between the locally stored bookmark model and LeanRecipe. Both directions copy
 * id, title, both URLs, duration and the two difficulty fields.
 */
package app.recipe.bookmark

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipe

/**
 * Maps the same fields both ways. A round trip keeps every value.
 */
class BookmarkedRecipeMapper {
    fun toLeanRecipe(recipe: LocalBookmarkedLeanRecipe) = LeanRecipe(
        id = recipe.id,
        title = recipe.title,
        detailUrl = recipe.detailUrl,
        imageUrl = recipe.imageUrl,
        duration = recipe.duration,
        difficultyLevel = recipe.difficultyLevel,
        difficultyDescription = recipe.difficultyDescription
    )

    /**
     * Named arguments keep each value in its own field even if either constructor's parameter
     * order changes.
     */
    fun toLocalBookmarkedRecipe(recipe: LeanRecipe) = LocalBookmarkedLeanRecipe(
        id = recipe.id,
        title = recipe.title,
        detailUrl = recipe.detailUrl,
        imageUrl = recipe.imageUrl,
        duration = recipe.duration,
        difficultyLevel = recipe.difficultyLevel,
        difficultyDescription = recipe.difficultyDescription
    )
}
