package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Unlike getEbonStatus in the get response, updateEbonStatus is nullable, so a present data object
 * can still carry no status.
 */
@JsonClass(generateAdapter = true)
data class RemoteUpdateEbonStatusResponse(

        @Json(name = "data")
        override val data: Data?,

        @Json(name = "errors")
        override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteUpdateEbonStatusResponse.Data> {

    /**
     * @property ebonStatusResponse The response holder for the ebon status response
     */
    @JsonClass(generateAdapter = true)
    data class Data(

            @Json(name = "updateEbonStatus")
            val ebonStatusResponse: EbonStatusResponse?
    ) {
        /**
         * Whole response, it only has a boolean value
         *
         * @property isSubscribed User's current status of the ebon subscription
         */
        @JsonClass(generateAdapter = true)
        data class EbonStatusResponse(

                @Json(name = "isSubscribed")
                val isSubscribed: Boolean
        )
    }
}
