/*
 * A substitute product's id, name and image URL, each nullable.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteProduct(
    val id: String?,
    val productName: String?,
    val imageUrl: String?
)
