/*
 * Carries a compact recipe summary for Moshi, in which only the image URL may be absent or null.
 */
package de.mineto.app.data.recipe.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeanRecipe(
    val id: String,
    val title: String,
    val detailUrl: String,
    val imageUrl: String? = null,
    val duration: String,
    val difficultyLevel: Int,
    val difficultyDescription: String,
)
