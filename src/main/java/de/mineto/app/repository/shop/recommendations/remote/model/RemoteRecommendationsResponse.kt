/*
 * Top-level recommendations response, where data and errors may each be null. It fills
 * RemoteGatewayResponse's data slot with RemoteRecommendationsData.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteRecommendationsResponse(
    @Json(name = "data")
    override val data: RemoteRecommendationsData?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteRecommendationsData>
