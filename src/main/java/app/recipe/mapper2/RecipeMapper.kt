/*
 * Converts a remote recipe into the internal Recipe. It copies the plain fields and hands
 * ingredient data to IngredientsDataMapper, which uses IngredientMapper for each item.
 */
package app.recipe.mapper2

import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.repository.recipe.detail.model.remote.RemoteRecipe

internal class RecipeMapper(
    private val mapper: IngredientsDataMapper
) {
    /**
     * Preparation steps and the difficulty fields are copied as they are; only ingredientsData
     * goes through a nested mapper.
     */
    fun toRecipe(remote: RemoteRecipe): Recipe {
        return Recipe(
            id = remote.id,
            title = remote.title,
            detailUrl = remote.detailUrl,
            imageUrl = remote.imageUrl,
            duration = remote.duration,
            difficultyLevel = remote.difficultyLevel,
            difficultyDescription = remote.difficultyDescription,
            ingredientsData = mapper.toIngredientsData(remote.ingredientsData),
            preparationSteps = remote.preparationSteps
        )
    }
}
