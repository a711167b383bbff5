/*
 * Models a gateway response whose data and errors are both nullable, with the push id nested two
 * levels deep as data.pushId.pushId.
 */
package de.mineto.app.repository.user.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemotePushIdResponse(
    @Json(name = "data")
    override val data: Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemotePushIdResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "pushId")
        val pushId: PushId?
    ) {

        /**
         * Unlike the outer levels, the inner pushId string is non-null, so its adapter rejects a
         * null or absent value.
         */
        @JsonClass(generateAdapter = true)
        data class PushId(
            @Json(name = "pushId")
            val pushId: String
        )

    }

}
