package de.mineto.app.repository.recipe.search.model.remote

import com.squareup.moshi.JsonClass

/**
 * A popular recipe search term as the backend sends it.
 */
@JsonClass(generateAdapter = true)
data class RemotePopularRecipeSearchTerm(
    val id: String,
    val title: String
)
