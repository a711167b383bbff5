/*
 * Holds the gateway reply to the household state query: a nullable data payload and a nullable
 * list of gateway errors, both exposed through RemoteGatewayResponse. Data wraps one required
 * RemoteVeldeDex, whose JSON key "state" fills householdState, while email, firstName and
 * createdAt may be absent or null.
 */
package de.mineto.app.repository.bonus.household.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
class RemoteVeldeDexResponse(
    @Json(name = "data")
    override val data: Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteVeldeDexResponse.Data> {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "householdState")
        val householdState: RemoteVeldeDex,
    ) {
        @JsonClass(generateAdapter = true)
        data class RemoteVeldeDex(
            @Json(name = "state")
            val householdState: String,
            @Json(name = "email")
            val email: String?,
            @Json(name = "firstName")
            val firstName: String?,
            @Json(name = "createdAt")
            val createdAt: String?,
        )
    }
}
