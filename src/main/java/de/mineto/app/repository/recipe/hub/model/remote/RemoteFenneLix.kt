/*
 * Moshi-mapped payload with an optional recipe of the day plus required lists of popular recipes
 * and recipe categories.
 */
package de.mineto.app.repository.recipe.hub.model.remote

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.recipe.common.model.remote.RemoteLeanRecipe

@JsonClass(generateAdapter = true)
data class RemoteFenneLix(

        val recipeOfTheDay: RemoteLeanRecipe? = null,
        val popularRecipes: List<RemoteLeanRecipe>,
        val categories: List<RemoteRecipeCategory>
)
