/*
 * Gateway response typed by itself: data nests another RemoteEmptyGatewayResponse, and both data
 * and errors may be null.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class RemoteEmptyGatewayResponse(
    @Json(name = "data")
    override val data: RemoteEmptyGatewayResponse?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteEmptyGatewayResponse>
