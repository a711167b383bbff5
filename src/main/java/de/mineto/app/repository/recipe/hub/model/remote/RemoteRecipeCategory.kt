package de.mineto.app.repository.recipe.hub.model.remote

import com.squareup.moshi.JsonClass

/**
 * A category of the recipe hub as the backend sends it; the type stays a string until mapped.
 */
@JsonClass(generateAdapter = true)
data class RemoteRecipeCategory(
    val type: String,
    val title: String,
    val searchQuery: String
)
