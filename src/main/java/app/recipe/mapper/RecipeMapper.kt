package app.recipe.mapper

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.common.model.remote.RemoteLeanRecipe
import de.mineto.app.repository.recipe.detail.model.internal.Recipe

/**
 * Maps the backend's short recipe form to the app's LeanRecipe.
 */
class RecipeMapper {

    /**
     * A recipe the backend sends without a difficulty level gets level 0.
     */
    fun fromRemote(remote: RemoteLeanRecipe): LeanRecipe = LeanRecipe(
        id = remote.id,
        title = remote.title,
        detailUrl = remote.detailUrl,
        imageUrl = remote.imageUrl,
        duration = remote.duration,
        difficultyLevel = remote.difficultyLevel ?: 0,
        difficultyDescription = remote.difficultyDescription,
    )

    /** The short form of a recipe's details (for its bookmark and the recently seen recipes). */
    fun fromDetail(recipe: Recipe): LeanRecipe = LeanRecipe(
        id = recipe.id,
        title = recipe.title,
        detailUrl = recipe.detailUrl,
        imageUrl = recipe.imageUrl,
        duration = recipe.duration,
        difficultyLevel = recipe.difficultyLevel,
        difficultyDescription = recipe.difficultyDescription,
    )
}
