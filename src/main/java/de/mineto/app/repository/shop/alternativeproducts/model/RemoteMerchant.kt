/*
 * Holds a merchant's id, name and type, all strings, via a generated Moshi adapter.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMerchant(
    val id: String,
    val name: String,
    val type: String
)
