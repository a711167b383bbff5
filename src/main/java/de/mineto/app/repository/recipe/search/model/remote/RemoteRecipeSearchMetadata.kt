/*
 * Filter values returned with a search: collection, tag and difficulty names, all required.
 */
package de.mineto.app.repository.recipe.search.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRecipeSearchMetadata(
    val collections: List<String>,
    val tags: List<String>,
    val difficulties: List<String>
)
