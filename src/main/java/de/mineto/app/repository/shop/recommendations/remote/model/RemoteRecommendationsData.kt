/*
 * Wraps the single productRecommendations object that sits under the response's data key.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRecommendationsData(
    @Json(name = "productRecommendations") val productRecommendations: RemoteProductRecommendations
)
