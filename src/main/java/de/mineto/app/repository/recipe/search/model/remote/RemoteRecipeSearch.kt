/*
 * Holds recipe search results as lean recipes, a total count and the search metadata, all
 * non-null.
 */
package de.mineto.app.repository.recipe.search.model.remote

import de.mineto.app.repository.recipe.common.model.remote.RemoteLeanRecipe
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRecipeSearch(
    val recipes: List<RemoteLeanRecipe>,
    val totalCount: Int,
    val metadata: RemoteRecipeSearchMetadata
)
