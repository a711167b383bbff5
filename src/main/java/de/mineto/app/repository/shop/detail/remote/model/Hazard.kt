/*
 * Moshi-serialized hazard notice: required title and message, optional pictogram string list.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Hazard(
    val title: String,
    val message: String,
    val pictograms: List<String>?
)
