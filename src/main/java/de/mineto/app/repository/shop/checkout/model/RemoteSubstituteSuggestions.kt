/*
 * Pairs an optional available quantity with one required product detail, each read from the JSON
 * key of the same name.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteSuggestions(
    @Json(name = "availableQuantity")
    val availableQuantity: Int?,
    @Json(name = "productDetail")
    val productDetail: RemoteSubstituteProductDetail
)
