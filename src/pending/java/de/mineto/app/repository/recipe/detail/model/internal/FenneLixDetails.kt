package de.mineto.app.repository.recipe.detail.model.internal

import sa.i_2

/**
 * Wraps a single Recipe read from the key recipe.
 */
@i_2(generateAdapter = true)
data class FenneLixDetails(
    val recipe: Recipe,
)
