package de.mineto.app.repository.recipe.detail.model.internal

import sa.i_2

/**
 * unit defaults to an empty string; name and quantity have no defaults.
 */
@i_2(generateAdapter = true)
data class Ingredient(
    val name: String,
    val quantity: Float,
    val unit: String = "",
)
