/*
 * Copies a LeanRecipe into a ParcelableRecipe field by field. Duration is the only field renamed,
 * landing in totalDuration.
 */
package app.recipe.mapping

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.navigation.recipes.model.ParcelableRecipe

fun LeanRecipe.toParcelableRecipe() =
    ParcelableRecipe(
        id = id,
        title = title,
        imageUrl = imageUrl,
        detailUrl = detailUrl,
        totalDuration = duration,
        difficultyLevel = difficultyLevel,
        difficultyDescription = difficultyDescription
    )
