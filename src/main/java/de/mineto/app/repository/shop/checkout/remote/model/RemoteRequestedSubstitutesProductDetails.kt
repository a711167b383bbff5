/*
 * Moshi model with three required strings, id, productName and imageUrl; any missing one fails
 * parsing.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRequestedSubstitutesProductDetails(
    val id: String,
    val productName: String,
    val imageUrl: String
)
