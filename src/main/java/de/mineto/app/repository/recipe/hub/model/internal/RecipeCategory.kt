/*
 * Immutable value pairing a RecipeCategoryType with a title and a searchQuery, serialized by
 * RecipeCategoryJsonAdapter.
 */
package de.mineto.app.repository.recipe.hub.model.internal

import com.squareup.moshi.JsonClass
import recipe.RecipeCategoryType

@JsonClass(generateAdapter = true)
data class RecipeCategory(val type: RecipeCategoryType, val title: String, val searchQuery: String)
