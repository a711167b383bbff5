/*
 * A substitute merchant's id, name and type, each nullable.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteMerchant(
    val id: String?,
    val name: String?,
    val type: String?
)
