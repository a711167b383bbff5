/*
 * Data record pairing a product id and its requested and available quantities with the original
 * product and substitute suggestions, marked for a Moshi adapter.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

@JsonClass(generateAdapter = true)
data class RemoteSubstituteLineItem(
    val productId: String,
    val requestedQuantity: Int,
    val availableQuantity: Int,
    val originalUnavailableProduct: RemoteProduct,
    val suggestions: List<RemoteSubstituteSuggestion>
)
