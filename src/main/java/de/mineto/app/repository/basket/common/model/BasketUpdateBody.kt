/*
 * Request body pairing a basket version with a list of line item updates.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketUpdateBody(
    val version: Int,

    val updates: List<BasketLineItemUpdate>
)
