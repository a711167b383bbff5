/*
 * Holds one recipe summary read from JSON with Moshi. Every property is required except imageUrl,
 * which may be absent or null and then defaults to null.
 */
package de.mineto.app.repository.recipe.common.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LeanRecipe(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "title") val title: String,
    @field:Json(name = "detailUrl") val detailUrl: String,
    @field:Json(name = "imageUrl") val imageUrl: String? = null,
    @field:Json(name = "duration") val duration: String,
    @field:Json(name = "difficultyLevel") val difficultyLevel: Int,
    @field:Json(name = "difficultyDescription") val difficultyDescription: String,
)
