/*
 * Moshi JSON model of a recipe summary; imageUrl may be left out, while difficultyLevel has no
 * default but may be null.
 */
package de.mineto.app.repository.recipe.common.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLeanRecipe(
    val id: String,
    val title: String,
    val detailUrl: String,
    val imageUrl: String? = null,
    val duration: String,
    val difficultyLevel: Int?,
    val difficultyDescription: String
)
