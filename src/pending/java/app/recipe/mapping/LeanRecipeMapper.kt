package app.recipe.mapping

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.navigation.recipes.model.ParcelableRecipe

/**
 * Copies each recipe field one to one into the parcelable navigation form.
 */
fun LeanRecipe.toParcelableRecipe() =
    ParcelableRecipe(
        recipeId = recipeId,
        title = title,
        imageUrl = imageUrl,
        detailUrl = detailUrl,
        duration = duration,
        difficultyLevel = difficultyLevel,
        difficultyDescription = difficultyDescription
    )
