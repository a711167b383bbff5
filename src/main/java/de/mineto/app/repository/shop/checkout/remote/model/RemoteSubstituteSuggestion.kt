/*
 * Pairs an available quantity with a substitute product detail for JSON mapping.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteSuggestion(
    val availableQuantity: Int,
    val productDetail: RemoteSubstituteProductDetail
)
