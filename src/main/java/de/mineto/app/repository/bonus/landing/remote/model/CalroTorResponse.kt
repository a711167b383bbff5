/*
 * Models the JSON reply that carries a list of consent states. Each state has a type id, a
 * revision, a state string and optional details. The data and errors fields follow the
 * RemoteGatewayResponse contract, and the three nested classes are read by the Moshi adapters in
 * this package.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Both data and errors are nullable, so a reply may carry either, both or neither, and callers
 * must check each one.
 */
class CalroTorResponse(
    @Json(name = "data")
    override val data: Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<CalroTorResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "consentStatus")
        val consent: List<ConsentStatus>
    ) {
        @JsonClass(generateAdapter = true)
        data class ConsentStatus(
            @Json(name = "consentTypeId")
            val consentTypeId: String,
            @Json(name = "consentTypeRevision")
            val consentTypeRevision: Int,
            @Json(name = "state")
            val state: String,
            @Json(name = "consentDetails")
            val consentDetails: ConsentDetails?
        ) {
            /**
             * The consentDetails field may be absent, but a details block that is present must
             * hold both title and description, because only legalTextId is nullable.
             */
            @JsonClass(generateAdapter = true)
            data class ConsentDetails(
                @Json(name = "title") val title: String,
                @Json(name = "description") val description: String,
                @Json(name = "legalTextId") val legalTextId: String?
            )
        }
    }
}
