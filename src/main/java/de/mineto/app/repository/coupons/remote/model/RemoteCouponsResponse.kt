/*
 * Maps the JSON body of a coupons gateway call onto Kotlin types that Moshi fills through
 * generated adapters. The nesting follows the JSON: response, then data, then getCoupons, then
 * coupons, with each coupon's validity, description and details below it. Properties without a
 * question mark are required. If one is missing or null in the JSON, the generated adapter throws
 * JsonDataException and the whole response fails to parse.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Both data and errors are nullable, so a body may carry either one, both or neither. The class
 * fills the RemoteGatewayResponse contract with Data as its payload type.
 */
@JsonClass(generateAdapter = true)
public data class RemoteCouponsResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteCouponsResponse.Data> {

    /**
     * If data is present but getCoupons is missing or null, parsing fails instead of yielding an
     * empty Data.
     */
    @JsonClass(generateAdapter = true)
    public data class Data(
        @Json(name = "getCoupons") public val getCoupons: GetCoupons,
    ) {

        /**
         * couponStatus and coupons must be present, while paybackEwe may be absent. An empty
         * coupons array still parses, as an empty list.
         */
        @JsonClass(generateAdapter = true)
        public data class GetCoupons(
            @Json(name = "couponStatus") public val couponStatus: String,
            @Json(name = "coupons") public val coupons: List<Coupon>,
            @Json(name = "paybackEwe") public val paybackEwe: PaybackEwe?,
        ) {

            /**
             * A single coupon that lacks couponId, couponType, title, subtitle or validity makes
             * the whole list fail to parse. The three flags are nullable, so an absent flag reads
             * as null rather than false.
             */
            @JsonClass(generateAdapter = true)
            public data class Coupon(
                @Json(name = "couponId") public val couponId: Int,
                @Json(name = "couponType") public val couponType: String,
                @Json(name = "title") public val title: String,
                @Json(name = "subtitle") public val subtitle: String,
                @Json(name = "validity") public val validity: Validity,
                @Json(name = "productLogo") public val productLogo: String?,
                @Json(name = "description") public val description: Description?,
                @Json(name = "offerTitle") public val offerTitle: String?,
                @Json(name = "displayClassification") public val displayClassification: String?,
                @Json(name = "couponDetails") public val couponDetails: CouponDetails?,
                @Json(name = "activated") public val activated: Boolean?,
                @Json(name = "preview") public val preview: Boolean?,
                @Json(name = "isNew") public val isNew: Boolean?,
            ) {

                /**
                 * Both dates stay as raw strings, and nothing here parses or checks their format.
                 */
                @JsonClass(generateAdapter = true)
                public data class Validity(
                    @Json(name = "validFrom") public val validFrom: String,
                    @Json(name = "validTo") public val validTo: String,
                )

                /**
                 * This validity is optional, unlike the required validity on Coupon, though both
                 * use the same Validity type.
                 */
                @JsonClass(generateAdapter = true)
                public data class Description(
                    @Json(name = "redeemDescription") public val redeemDescription: String?,
                    @Json(name = "combinability") public val combinability: String,
                    @Json(name = "validity") public val validity: Validity?,
                    @Json(name = "termsOfUse") public val termsOfUse: String,
                    @Json(name = "disclaimer") public val disclaimer: String?,
                )

                /**
                 * Only couponRedemption and remarkOnPointsRating are required here.
                 */
                @JsonClass(generateAdapter = true)
                public data class CouponDetails(
                    @Json(name = "treatmentText") public val treatmentText: String?,
                    @Json(name = "couponRedemption") public val couponRedemption: String,
                    @Json(name = "remarkOnPointsRating") public val remarkOnPointsRating: String,
                    @Json(name = "couponCombinations") public val couponCombinations: String?,
                    @Json(name = "remarkOnCouponValidity") public val remarkOnCouponValidity: String?,
                    @Json(name = "escapeClause") public val escapeClause: String?,
                )
            }

            /**
             * Both fields are optional, so an empty JSON object still parses.
             */
            @JsonClass(generateAdapter = true)
            public data class PaybackEwe(
                @Json(name = "status") public val status: String?,
                @Json(name = "url") public val url: String?,
            )
        }
    }
}
