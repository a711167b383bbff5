/*
 * Holds the alternative-products gateway response: a nullable data payload and a nullable error
 * list, mapped from the JSON keys "data" and "errors".
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteAlternativeProductsResponse(
    @Json(name = "data") override val data: RemoteAlternativeProductsResponseData?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteAlternativeProductsResponseData?>
