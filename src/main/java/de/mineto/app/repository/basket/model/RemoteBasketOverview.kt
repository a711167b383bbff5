/*
 * Describes the basket as received from the server: its id and version, optional notification and
 * time slot texts, products split into unavailable and available lists, a price summary, rule
 * violations and an optional minimum delivery. Each nested class mirrors one JSON object. The
 * @Json names fix the keys, so a property can be renamed without changing the wire format. Moshi
 * generates an adapter for each annotated class.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBasketOverview(
    @Json(name = "id") val id: String,
    @Json(name = "version") val version: Int,
    @Json(name = "notification") val notification: String?,
    @Json(name = "timeSlot") val timeSlot: String?,
    @Json(name = "nextBookableTimeSlot") val nextBookableTimeSlot: String?,
    @Json(name = "notAvailableProducts") val notAvailableProducts: List<RemoteNotAvailableProduct>,
    @Json(name = "availableProducts") val availableProducts: List<RemoteAvailableProduct>,
    @Json(name = "summary") val summary: RemoteSummary,
    @Json(name = "violations") val violations: List<RemoteBasketViolation> = emptyList(),
    @Json(name = "minDelivery") val minDelivery: RemoteMinDelivery?,
) {

    /**
     * A product that can't be ordered. The "listingId" key fills the id property, and change is
     * optional text.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteNotAvailableProduct(
        @Json(name = "listingId") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "imageUrl") val imageUrl: String,
        @Json(name = "depositLabel") val depositLabel: String?,
        @Json(name = "change") val change: String?,
    )

    /**
     * An orderable product with its count, an optional order limit, prices kept as the strings
     * sent, and an optional discount.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteAvailableProduct(
        @Json(name = "listingId") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "imageUrl") val imageUrl: String,
        @Json(name = "depositLabel") val depositLabel: String?,
        @Json(name = "itemCount") val itemCount: Int,
        @Json(name = "orderLimit") val orderLimit: Int?,
        @Json(name = "singlePrice") val singlePrice: String,
        @Json(name = "totalPrice") val totalPrice: String,
        @Json(name = "change") val change: String?,
        @Json(name = "discount") val discount: RemoteDiscount?,
    ) {

        /**
         * Regular price and expiration of a discount, both kept as strings.
         */
        @JsonClass(generateAdapter = true)
        data class RemoteDiscount(
            @Json(name = "regularPrice") val regularPrice: String,
            @Json(name = "expiration") val expiration: String,
        )
    }

    /**
     * Basket totals. Prices here are integers, unlike the string prices on products, and the fee
     * may be null.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteSummary(
        @Json(name = "itemCount") val itemCount: Int,
        @Json(name = "priceItems") val priceItems: Int,
        @Json(name = "priceDeposit") val priceDeposit: Int,
        @Json(name = "priceFee") val priceFee: Int?,
    )
}
