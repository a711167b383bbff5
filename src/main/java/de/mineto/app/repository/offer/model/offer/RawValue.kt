/*
 * Holds one offer record's category title, optional average price, flyer page and nan string.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawValue(
        val categoryTitle : String,
        val priceAverage : Double?,
        val flyerPage : Int,
        val nan : String
)
