/*
 * Models a gateway reply as optional data plus an optional error list. The data field has this
 * same response type, so payloads can nest.
 */
package de.mineto.app.repository.payback.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAddPaybackNumberResponse(
    @Json(name = "data") override val data: RemoteAddPaybackNumberResponse?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteAddPaybackNumberResponse>
