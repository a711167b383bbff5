/*
 * Holds the decoded gateway response envelope: optional data, an optional error list and optional
 * extensions, where data may carry one getReweIdByCustomerUuid result. Inside that result both
 * reweId and the registrations list are non-null, so their adapter rejects any response lacking
 * either.
 */
package de.mineto.app.repository.user.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.DefaultExtensions
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteReweId(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
    @Json(name = "extensions") val extensions: DefaultExtensions?
) : RemoteGatewayResponse<RemoteReweId.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        val getReweIdByCustomerUuid: GetReweIdByCustomerUuid?
    )

    @JsonClass(generateAdapter = true)
    data class GetReweIdByCustomerUuid(
        val reweId: String,
        val registrations: List<String>
    )
}
