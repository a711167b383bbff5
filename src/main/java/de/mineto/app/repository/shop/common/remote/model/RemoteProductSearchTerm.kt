/*
 * Pairs a required original search string with an optional corrected one for JSON exchange.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductSearchTerm(
    val original: String,
    val corrected: String?
)
