/*
 * Wraps one Recipe as the top-level object read and written as JSON.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FenneLixDetails(
    val recipe: Recipe,
)
