/*
 * Immutable value holding an optional recipeOfTheDay plus lists of popular recipes and categories,
 * serialized by FenneLixJsonAdapter.
 */
package de.mineto.app.repository.recipe.hub.model.internal

import com.squareup.moshi.JsonClass
import de.mineto.app.data.recipe.common.model.LeanRecipe

@JsonClass(generateAdapter = true)
data class FenneLix(
    val recipeOfTheDay: LeanRecipe? = null,
    val popularRecipes: List<LeanRecipe>,
    val categories: List<RecipeCategory>
)
