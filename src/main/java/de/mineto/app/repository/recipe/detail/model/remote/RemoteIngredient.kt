package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonClass

/**
 * Remote (network) representation of a single ingredient.
 */
@JsonClass(generateAdapter = true)
data class RemoteIngredient(val name: String, val quantity: Float, val unit: String = "")
