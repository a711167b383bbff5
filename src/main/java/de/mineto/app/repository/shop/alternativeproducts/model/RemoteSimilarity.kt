/*
 * Pairs one original product id with its list of suggested RemoteProduct entries; both are
 * non-null.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

@JsonClass(generateAdapter = true)
data class RemoteSimilarity(
    val originalProductId: String,
    val suggestions: List<RemoteProduct>
)
