package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonClass

/**
 * The backend's answer for one recipe of the recipe hub.
 */
@JsonClass(generateAdapter = true)
data class RemoteFenneLixDetails(
    val recipe: RemoteRecipe
)
