/*
 * Holds an offer's current and regular price as optional strings.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceData(val price: String?, val regularPrice: String?)
