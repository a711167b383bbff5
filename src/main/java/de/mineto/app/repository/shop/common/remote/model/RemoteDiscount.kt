/*
 * Holds one discount as received in JSON; every value stays a string, and only expiration may be
 * null.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDiscount(
    val regularPrice: String,
    val discountRate: String,
    val expiration: String?
)
