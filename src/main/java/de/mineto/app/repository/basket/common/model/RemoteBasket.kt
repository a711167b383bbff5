/*
 * Moshi-generated adapters map a basket request's JSON response onto these immutable data classes,
 * which hold no logic of their own. The top-level object carries data and errors, and Data wraps
 * the basket. The basket nests its service selection and configuration, staggerings, line items
 * with product and listing, changes, violations, time slot and price summary. Moshi's generated
 * adapters reject a missing or null value for any non-null property, while a nullable property
 * becomes null when its key is absent.
 */
package de.mineto.app.repository.basket.common.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both overrides are nullable, so a JSON body that omits data or errors still parses into this
 * response.
 */
@JsonClass(generateAdapter = true)
data class RemoteBasket(
        @Json(name = "data") override val data: Data?,
        @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteBasket.Data> {

    /**
     * A nullable basket lets a response that carries only errors parse without failing.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
            @Json(name = "basket") val basket: Basket?
    )

    /**
     * violations and changes are nullable, so an absent key yields null while an empty JSON array
     * yields an empty list, and callers may need to handle both. lineItems, summary,
     * serviceSelection, serviceConfiguration and staggerings are required, so the whole basket
     * fails to parse if any is missing.
     */
    @JsonClass(generateAdapter = true)
    data class Basket(
            @Json(name = "id") val id: String,
            @Json(name = "version") val version: Int,
            @Json(name = "orderId") val orderId: String?,
            @Json(name = "deviceId") val deviceId: String?,
            @Json(name = "serviceSelection") val serviceSelection: ServiceSelection,
            @Json(name = "serviceConfiguration") val serviceConfiguration: ServiceConfiguration,
            @Json(name = "staggerings") val staggerings: Staggerings,
            @Json(name = "lineItems") val lineItems: List<LineItem>,
            @Json(name = "violations") val violations: List<RemoteBasketViolation>?,
            @Json(name = "changes") val changes: List<Change>?,
            @Json(name = "summary") val summary: Summary,
            @Json(name = "timeSlotInformation") val timeSlotInformation: TimeSlotInformation?
    ) {
        /**
         * Every field is nullable, and startTime and endTime stay raw strings that are neither
         * parsed nor checked against each other here.
         */
        @JsonClass(generateAdapter = true)
        data class TimeSlotInformation(
                @Json(name = "startTime") val startTime: String?,
                @Json(name = "endTime") val endTime: String?,
                @Json(name = "timeSlotPrice") val timeSlotPrice: Int?,
                @Json(name = "timeSlotText") val timeSlotText: String?,
                @Json(name = "serviceFeeText") val timeSlotType: String?
        )
    }

    /**
     * All three values are required strings, so a partially filled selection makes parsing fail.
     */
    @JsonClass(generateAdapter = true)
    data class ServiceSelection(
            @Json(name = "wwIdent") val wwIdent: String,
            @Json(name = "serviceType") val serviceType: String,
            @Json(name = "zipCode") val zipCode: String
    )

    /**
     * The amount is kept exactly as sent, as a plain Int, with no conversion.
     */
    @JsonClass(generateAdapter = true)
    data class ServiceConfiguration(
            @Json(name = "minimumOrderAmount") val minimumOrderAmount: Int
    )

    /**
     * Staggerings itself is required on Basket, but nextStaggerings may be null or absent.
     */
    @JsonClass(generateAdapter = true)
    data class Staggerings(
            @Json(name = "nextStaggerings") val nextStaggerings: NextStaggerings?
    )

    /**
     * Both values must be present. The class keeps no rule tying remainingArticlePrice to
     * articlePriceThreshold.
     */
    @JsonClass(generateAdapter = true)
    data class NextStaggerings(
            @Json(name = "remainingArticlePrice") val remainingArticlePrice: Int,
            @Json(name = "articlePriceThreshold") val articlePriceThreshold: Int
    )

    /**
     * totalPrice is taken as sent, not derived. For example, quantity 3 with price 199 is never
     * checked against a totalPrice of 597.
     */
    @JsonClass(generateAdapter = true)
    data class LineItem(
            @Json(name = "quantity") val quantity: Int,
            @Json(name = "price") val price: Int,
            @Json(name = "totalPrice") val totalPrice: Int,
            @Json(name = "grammage") val grammage: String?,
            @Json(name = "product") val product: Product,
            @Json(name = "changes") val changes: List<Change>?,
            @Json(name = "violations") val violations: List<RemoteBasketViolation>?
    )

    /**
     * The same type serves both the basket-level and the line-item-level change lists.
     */
    @JsonClass(generateAdapter = true)
    data class Change(
            @Json(name = "id") val id: String,
            @Json(name = "message") val message: String
    )

    /**
     * Attributes reuse the shop model type, so this product parses with the same adapter as shop
     * products.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
            @Json(name = "productId") val productId: String,
            @Json(name = "nan") val nan: String,
            @Json(name = "title") val title: String,
            @Json(name = "depositLabel") val depositLabel: String?,
            @Json(name = "imageURL") val imageURL: String,
            @Json(name = "attributes") val attributes: RemoteProductAttributes,
            @Json(name = "orderLimit") val orderLimit: Int,
            @Json(name = "categories") val categories: List<String>,
            @Json(name = "detailsViewRequired") val detailsViewRequired: Boolean,
            @Json(name = "articleId") val articleId: String,
            @Json(name = "listing") val listing: Listing
    )

    /**
     * grammage appears here and on LineItem. Both are kept separately, and no fallback between
     * them is applied in this class.
     */
    @JsonClass(generateAdapter = true)
    data class Listing(
            @Json(name = "listingId") val listingId: String,
            @Json(name = "listingVersion") val listingVersion: Int,

            @Json(name = "currentRetailPrice") val currentRetailPrice: Int,

            @Json(name = "totalRefundPrice") val totalRefundPrice: Int?,

            @Json(name = "grammage") val grammage: String?,

            @Json(name = "discount") val discount: RemoteProductDiscount?,

            @Json(name = "loyaltyBonus") val loyaltyBonus: RemoteProductLoyaltyBonus?
    )

    /**
     * Every summary amount is required, and so is the fees object, even though each fee inside it
     * may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Summary(
            @Json(name = "articleCount") val articleCount: Int,
            @Json(name = "articlePrice") val articlePrice: Int,
            @Json(name = "fees") val fees: Fees,
            @Json(name = "totalPriceExclServiceFee") val totalPriceExclServiceFee: Int,
            @Json(name = "totalPrice") val totalPrice: Int,
            @Json(name = "reservationTotal") val reservationTotal: Int
    )

    /**
     * Each fee is nullable, so a fee missing from the JSON is null rather than 0, and sums over
     * fees must decide how to treat null.
     */
    @JsonClass(generateAdapter = true)
    data class Fees(
            @Json(name = "refund") val refund: Int?,
            @Json(name = "obneRix") val obneRix: Int?,
            @Json(name = "drataTecSurcharge") val drataTecSurcharge: Int?,
            @Json(name = "transportBoxSurcharge") val transportBoxSurcharge: Int?,
            @Json(name = "substitutesSurcharge") val substitutesSurcharge: Int?,
            @Json(name = "serviceFee") val serviceFee: Int?
    )
}
