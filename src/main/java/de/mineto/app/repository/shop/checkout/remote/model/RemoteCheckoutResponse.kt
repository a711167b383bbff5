/*
 * Models the gateway reply to a checkout request: a nullable data payload, a nullable error list
 * and typed extensions, all mapped from JSON by Moshi. When data is present, it always carries the
 * checkout and may also carry the basket with its price summary and the applied coupons. The
 * explicit @Json names let Kotlin property names differ from the JSON keys.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponseWithExtensions
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVoucher

@JsonClass(generateAdapter = true)
data class RemoteCheckoutResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
    @Json(name = "extensions") override val extensions: ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>?
) : RemoteGatewayResponseWithExtensions<RemoteCheckoutResponse.Data, RemoteCheckoutExtensionResponseBody> {

    /**
     * Only checkout is required. Basket and coupons may be absent or null, and then map to null.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "checkout") val checkout: RemoteCheckout,
        @Json(name = "basket") val basket: Basket?,
        @Json(name = "coupons") val voucherHolder: VoucherHolder?
    ) {
        /**
         * id, version and summary are required, so a basket object lacking any of them fails to
         * parse.
         */
        @JsonClass(generateAdapter = true)
        data class Basket(
            @Json(name = "id") val id: String,
            @Json(name = "version") val version: Int,
            @Json(name = "summary") val basketSummary: BasketSummary
        ) {
            /**
             * The JSON key summary maps to basketSummary. Every amount here is a required Int,
             * unlike the fees below.
             */
            @JsonClass(generateAdapter = true)
            data class BasketSummary(
                @Json(name = "articleCount") val articleCount: Int,
                @Json(name = "articlePrice") val articlePrice: Int,
                @Json(name = "fees") val fees: BasketFees,
                @Json(name = "totalPriceExclServiceFee") val totalPriceExclServiceFee: Int,
                @Json(name = "totalPrice") val totalPrice: Int,
                @Json(name = "reservationTotal") val reservationTotal: Int
            ) {
                /**
                 * Each fee is nullable, so a fee absent from the JSON reads as null rather than 0.
                 */
                @JsonClass(generateAdapter = true)
                data class BasketFees(
                    @Json(name = "refund") val refund: Int?,
                    @Json(name = "obneRix") val obneRix: Int?,
                    @Json(name = "drataTecSurcharge") val drataTecSurcharge: Int?,
                    @Json(name = "transportBoxSurcharge") val transportBoxSurcharge: Int?,
                    @Json(name = "substitutesSurcharge") val substitutesSurcharge: Int?,
                    @Json(name = "serviceFee") val serviceFee: Int?
                )
            }
        }

        /**
         * Read from the coupons key of data. Its own coupons list maps to vouchers, and it carries
         * a basketId that is separate from Basket.id.
         */
        @JsonClass(generateAdapter = true)
        data class VoucherHolder(
            @Json(name = "basketId") val basketId: String,
            @Json(name = "coupons") val vouchers: List<RemoteVoucher>
        )
    }
}
