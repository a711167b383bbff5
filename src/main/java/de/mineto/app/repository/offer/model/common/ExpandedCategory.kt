/*
 * Pairs a category id with its market id, both non-null, for Moshi JSON.
 */
package de.mineto.app.repository.offer.model.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpandedCategory(
    val id: String,
    val marketId: String
)
