/*
 * Data holder that Moshi reads and writes as JSON; offers defaults to empty and isExpanded to
 * false.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    val id: String,
    val title: String,
    val offers: List<Offer> = emptyList(),
    val moodUrl: String?,
    val order: Int,
    val isExpanded: Boolean = false
)
