package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Holds information about a discount and its validity period
 */
@JsonClass(generateAdapter = true)
data class RemoteDiscountInformation(
    val discount: Int?,
    val validFrom: String?,
    val validTo: String?
)
