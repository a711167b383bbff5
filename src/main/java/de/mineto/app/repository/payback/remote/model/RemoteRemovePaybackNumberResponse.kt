/*
 * Gateway response with nullable data and a nullable errors list, read from the JSON keys data and
 * errors. Its data property has the type of this same class.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteRemovePaybackNumberResponse(

    @Json(name = "data") override val data: RemoteRemovePaybackNumberResponse?,

    @Json(name = "errors") override val errors: List<RemoteGatewayError>?

): RemoteGatewayResponse<RemoteRemovePaybackNumberResponse>
