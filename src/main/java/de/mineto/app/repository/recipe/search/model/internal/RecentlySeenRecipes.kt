/*
 * Moshi model wrapping a list of LeanRecipe under the JSON key "list", which defaults to an empty
 * list when that key is absent.
 */
package de.mineto.app.repository.recipe.search.model.internal

import de.mineto.app.repository.recipe.common.model.internal.LeanRecipe
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RecentlySeenRecipes(
    @Json(name = "list") val list: List<LeanRecipe> = emptyList()
)
