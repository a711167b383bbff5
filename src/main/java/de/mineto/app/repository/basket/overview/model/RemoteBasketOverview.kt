/*
 * Describes, as Moshi-parsed data classes, the JSON shape of a basket overview: a basket header
 * with nested lists of available and unavailable products, an optional discount on each available
 * product, and a price summary. The nested types only hold decoded values and have no behaviour.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.basket.common.model.RemoteBasketViolation
import de.mineto.app.repository.basket.common.model.RemoteMinDelivery
import de.mineto.app.repository.shop.checkout.remote.model.RemoteOptionalFees

/**
 * Moshi codegen builds the adapter, so a missing non-null field without a default, such as id or
 * totalPrice, fails parsing, while an absent violations key falls back to an empty list.
 */
@JsonClass(generateAdapter = true)
data class RemoteBasketOverview(
    val id: String,
    val version: Int,
    val notification: String?,
    val timeSlot: String?,
    val nextBookableTimeSlot: String?,
    val notAvailableProducts: List<RemoteNotAvailableProduct>,
    val availableProducts: List<RemoteAvailableProduct>,
    val summary: RemoteSummary,
    val serviceType: String?,
    val violations: List<RemoteBasketViolation> = emptyList(),
    val minDelivery: RemoteMinDelivery?,
    val optionalFees: List<RemoteOptionalFees>?,
    val totalPrice: Int,
) {
    @JsonClass(generateAdapter = true)
    data class RemoteNotAvailableProduct(
        val listingId: String,
        val productId: String,
        val name: String,
        val imageUrl: String,
        val depositLabel: String?,
        val change: String?,
    )

    /**
     * Single and total prices arrive as strings, while refundPrice and lorneRexShare are integers;
     * orderLimit and tiers become null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteAvailableProduct(
        val listingId: String,
        val productId: String,
        val name: String,
        val imageUrl: String,
        val depositLabel: String?,
        val itemCount: Int,
        val orderLimit: Int?,
        val singlePrice: String,
        val totalPrice: String,
        val change: String?,
        val discount: RemoteDiscount?,
        val refundPrice: Int,
        val lorneRexShare: Int,
        val grammage: String?,
        val tiers: List<RemoteTier>?
    ) {
        @JsonClass(generateAdapter = true)
        data class RemoteDiscount(
            val regularPrice: String,
            val expiration: String
        )
    }

    /**
     * The summary amounts are integers, unlike the string prices on each product, and only
     * priceFee may be null.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteSummary(
        val itemCount: Int,
        val priceItems: Int,
        val priceDeposit: Int,
        val priceObneRix: Int,
        val priceFee: Int?
    )
}
