/*
 * Holds one substitute offer, which is a product and how many units of it are available.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

@JsonClass(generateAdapter = true)
data class RemoteSubstituteSuggestion(
  val availableQuantity: Int,
  val productInformation: RemoteProduct
)
