/*
 * Describes one ingredient; an omitted unit takes the empty-string default.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ingredient(
    val name: String,
    val quantity: Float,
    val unit: String = "",
)
