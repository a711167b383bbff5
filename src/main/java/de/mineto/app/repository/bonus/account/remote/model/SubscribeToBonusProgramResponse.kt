/*
 * Models the JSON reply to subscribing to the bonus program: an envelope with optional data and
 * errors but no extensions, whose Data holds the account read from "loyaltyAccount". Unlike in the
 * account-data reply, the account property in Data is non-null, so a Data cannot be constructed
 * without one.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
class SubscribeToBonusProgramResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<SubscribeToBonusProgramResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "loyaltyAccount") val bonusAccountResponse: BonusAccountResponse
    ) {
        @JsonClass(generateAdapter = true)
        data class BonusAccountResponse(
            @Json(name = "reweId") val reweId: String,
            @Json(name = "firstName") val firstName: String,
            @Json(name = "lastName") val lastName: String,
            @Json(name = "registrationDate") val registrationDate: String
        )
    }
}
