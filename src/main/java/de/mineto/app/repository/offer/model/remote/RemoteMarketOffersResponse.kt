/*
 * Models the gateway reply for market offers, an envelope of optional data and errors around two
 * offer periods and their week values.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteMarketOffersResponse(@Json(name = "data") override val data: Data?,
                                      @Json(name = "errors") override val errors: List<RemoteGatewayError>?)
    : RemoteGatewayResponse<RemoteMarketOffersResponse.Data> {

    /**
     * Holds the single required offers object that sits inside data.
     */
    @JsonClass(generateAdapter = true)
    data class Data(val offers: RemoteOffers) {

        /**
         * The two week values are plain strings, and current and next share one structure.
         */
        @JsonClass(generateAdapter = true)
        data class RemoteOffers(val defaultWeek: String, val nextWeekAvailableFrom: String, val current: RemoteMarketOffers, val next: RemoteMarketOffers)
    }
}
