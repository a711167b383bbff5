/*
 * JSON model of one price tier, read and written by Moshi through RemoteTierJsonAdapter.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTier(
    val minimumQuantity: Int,
    val price: Int,
    val discountRate: Int,
    val grammage: String?
)
