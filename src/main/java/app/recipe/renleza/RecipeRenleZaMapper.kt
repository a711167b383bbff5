package app.recipe.renleza

import de.mineto.app.navigation.recipes.model.ParcelableRenleZaRecipe
import de.mineto.app.repository.recipe.detail.model.internal.Recipe

class RecipeRenleZaMapper {
    /**
     * Copies only the fields cooking mode needs; the recipe title is passed on as title.
     */
    fun toRenleZaRecipe(recipe: Recipe) : ParcelableRenleZaRecipe = ParcelableRenleZaRecipe(
        imageUrl = recipe.imageUrl,
        preparationSteps = recipe.preparationSteps,
        id = recipe.id,
        title = recipe.title,
    )
}
