package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

/**
 * Product discount
 *
 */
sealed interface RemoteProductDiscount {

    /**
     * Discount valid until the given date.
     */
    @JsonClass(generateAdapter = true)
    data class Regular(
        val validTo: String
    ) : RemoteProductDiscount

    /**
     * Discount depending on the ordered quantity.
     */
    @JsonClass(generateAdapter = true)
    data class Quantity(
        /**
         * The minimum quantity required
         */
        val minimumQuantity: Int,
        val price: Int,
        val rate: Int,
        val grammage: String?
    ) : RemoteProductDiscount
}
