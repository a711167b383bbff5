package app.recipe.mapper

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.common.model.remote.RemoteLeanRecipe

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
}
