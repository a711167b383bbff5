/*
 * Describes the server reply to a balance activation: an optional data payload and an optional
 * list of gateway errors, in the RemoteGatewayResponse shape. Its Data reuses the BonusBalance
 * type from BonusBalanceResponse, read from the key "overview".
 */
package de.mineto.app.repository.bonus.balance.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class BonusBalanceActivationResponse(
    @Json(name = "data")
    override val data: BonusBalanceActivationResponse.Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<BonusBalanceActivationResponse.Data> {
    @JsonClass(generateAdapter = true)
    public data class Data(
        @Json(name = "overview")
        public val bonusBalance: BonusBalanceResponse.Data.BonusBalance
    )
}
