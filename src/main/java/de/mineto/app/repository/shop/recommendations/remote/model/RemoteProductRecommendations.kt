/*
 * Top-level payload whose recommendations list must be present and non-null.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductRecommendations(
    @Json(name = "recommendations") val recommendations: List<RemoteRecommendation>
)
