/*
 * Parses a response envelope in which data and errors are both nullable, so a reply may carry
 * either, both or neither. The result is reached through data, then preparePayment, then
 * redirectData, and redirectData may itself be null. Once redirectData is present, its
 * bodyParameters map, method and url are all required, and a missing one fails the whole parse.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError

@JsonClass(generateAdapter = true)
data class RemotePaymentPreparationResponse(
    @Json(name = "data") val data: Data?,
    @Json(name = "errors") val errors: List<RemoteGatewayError>?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "preparePayment") val preparePayment: PreparePayment
    ) {
        @JsonClass(generateAdapter = true)
        data class PreparePayment(
            @Json(name = "redirectData") val redirectData: RedirectData?
        ) {
            @JsonClass(generateAdapter = true)
            data class RedirectData(
                @Json(name = "bodyParameters") val bodyParameters: Map<String, String>,
                @Json(name = "method") val method: String,
                @Json(name = "url") val url: String
            )
        }
    }
}
