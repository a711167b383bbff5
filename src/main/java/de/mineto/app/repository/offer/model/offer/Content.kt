/*
 * Holds a header and titles for Moshi; titles default to empty when absent.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val header: String?,
    val titles: List<String> = emptyList()
)
