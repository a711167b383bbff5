/*
 * A substitute line item; the JsonClass annotation has Moshi build its adapter, with
 * productDetails and suggestions nullable and every other property required.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteLineItem(
    val productId: String,
    val productDetails: RemoteRequestedSubstitutesProductDetails?,
    val requestedProductPricing: RemoteRequestedProductPricing,
    val requestedQuantity: Int,
    val availableQuantity: Int,
    val suggestions: List<RemoteSubstituteSuggestion>?
)
