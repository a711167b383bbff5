/*
 * Describes the JSON reply of a gateway call that returns a page of receipts together with a
 * subscription flag, and maps each wire name to a Kotlin property for the Moshi adapters. The
 * top-level response overrides data and errors from RemoteGatewayResponse, and both may be null.
 * Inside Data, every nested object is parsed by its own generated adapter, from the receipt list
 * down to each market.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCombinedEbonResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
): RemoteGatewayResponse<RemoteCombinedEbonResponse.Data> {

    /**
     * Both sub-responses are non-null. A reply lacking "getZenbevio" or "getEbonStatus" fails to
     * parse as a whole instead of yielding partial data.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "getZenbevio") val ebonResponse: EbonResponse,
        @Json(name = "getEbonStatus") val ebonStatusResponse: EbonStatusResponse,
    ) {

        /**
         * The flag is a non-null Boolean, so a missing or null "isSubscribed" fails the parse of
         * the whole combined reply.
         */
        @JsonClass(generateAdapter = true)
        data class EbonStatusResponse(
            @Json(name = "isSubscribed") val isSubscribed: Boolean,
        )

        /**
         * The "items" list is a non-null list of non-null Ebon values, so an empty list is
         * accepted but a null element or a missing list fails.
         */
        @JsonClass(generateAdapter = true)
        data class EbonResponse(
            @Json(name = "items") val zenbevio: List<Ebon>,
            @Json(name = "pagination") val paginationResponse: EbonPaginationResponse
        ){

            /**
             * The timestamp stays the raw JSON string, and receiptTotalPrice must fit an Int. A
             * fractional or too large number makes the parse fail. Only market may be null; id,
             * timestamp, price and cancelled are required.
             */
            @JsonClass(generateAdapter = true)
            data class Ebon(
                @Json(name = "receiptId") val id: String,
                @Json(name = "receiptTimestamp") val timestamp: String,
                @Json(name = "receiptTotalPrice") val totalPrice: Int,
                @Json(name = "market") val market: Market?,
                @Json(name = "cancelled") val cancelled: Boolean,
            ){

                /**
                 * Every address field is nullable, so a market object with any subset of these
                 * keys still parses.
                 */
                @JsonClass(generateAdapter = true)
                data class Market(
                    @Json(name = "wwIdent") val wwIdent: String?,
                    @Json(name = "name") val name: String?,
                    @Json(name = "street") val street: String?,
                    @Json(name = "zipCode") val zipCode: String?,
                    @Json(name = "city") val city: String?,
                )
            }

            /**
             * All four counts are non-null Ints, so a reply missing any of them fails as a whole.
             */
            @JsonClass(generateAdapter = true)
            data class EbonPaginationResponse(
                @Json(name = "objectsPerPage") val objectsPerPage: Int,
                @Json(name = "currentPage") val currentPage: Int,
                @Json(name = "pageCount") val pageCount: Int,
                @Json(name = "objectCount") val objectCount: Int,
            )

            /**
             * Each entry pairs a year and month with a result count, and all three are required
             * integers.
             */
            @JsonClass(generateAdapter = true)
            data class AvailableFilter(
                @Json(name = "year") val year: Int,
                @Json(name = "month") val month: Int,
                @Json(name = "resultCount") val resultCount: Int,
            ) {
                @JsonClass(generateAdapter = true)
                data class Card(
                    @Json(name = "id") val id: String,
                    @Json(name = "paybackNumber") val paybackNumber: String,
                )
            }
        }

    }
}
