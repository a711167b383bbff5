/*
 * Models the server reply to a bonus balance query, with optional data and errors in the
 * RemoteGatewayResponse shape. Data holds the balance overview together with the activation
 * limits, and both nested parts are required once data is present.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class BonusBalanceResponse(
    @Json(name = "data")
    override val data: BonusBalanceResponse.Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<BonusBalanceResponse.Data> {
    @JsonClass(generateAdapter = true)
    public data class Data(
        @Json(name = "overview")
        public val bonusBalance: BonusBalance,
        @Json(name = "configuration")
        public val configuration: BonusBalanceConfig
    ) {
        /**
         * Three required values. The amounts are Ints, and accountStatus is kept as a raw string
         * rather than mapped to a fixed set of states.
         */
        @JsonClass(generateAdapter = true)
        public data class BonusBalance(
            @Json(name = "balance")
            public val balance: Int,
            @Json(name = "activatedAmount")
            public val activatedAmount: Int,
            @Json(name = "accountStatus")
            public val accountStatus: String
        )

        /**
         * The two thresholds are plain Ints read under their own names, and nothing in this class
         * checks that the lower one is below the upper one.
         */
        @JsonClass(generateAdapter = true)
        public data class BonusBalanceConfig(
            @Json(name = "lowerActivationThreshold")
            public val lowerActivationThreshold: Int,
            @Json(name = "upperActivationThreshold")
            public val upperActivationThreshold: Int,
        )
    }
}
