/*
 * Models the JSON reply that carries a bonus account: an envelope with optional data, errors and
 * extensions, a Data wrapper read from the "loyaltyAccount" key, and the account record itself.
 * Each class is marked for a Moshi adapter, so a Kotlin property name can differ from its JSON
 * key, as bonusAccountResponse does.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.DefaultExtensions
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
class BonusAccountDataResponse(
    @Json(name = "data")
    override val data: Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?,
    @Json(name = "extensions")
    val extensions: DefaultExtensions?
) : RemoteGatewayResponse<BonusAccountDataResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "loyaltyAccount")
        val bonusAccountResponse: BonusAccountResponse?
    ) {
        /**
         * All four fields are non-null Strings, so its adapter rejects a record where any key is
         * missing or null.
         */
        @JsonClass(generateAdapter = true)
        data class BonusAccountResponse(
            @Json(name = "reweId")
            val reweId: String,
            @Json(name = "firstName")
            val firstName: String,
            @Json(name = "lastName")
            val lastName: String,
            @Json(name = "registrationDate")
            val registrationDate: String
        )
    }
}
