/*
 * Wraps one productSimilarities object, which a generated Moshi adapter reads from the response
 * JSON.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAlternativeProductsResponseData(
    val productSimilarities: RemoteProductSimilarities
)
