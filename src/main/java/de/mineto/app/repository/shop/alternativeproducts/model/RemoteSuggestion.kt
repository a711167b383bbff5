/*
 * Holds one suggested product together with its article, listing and merchant; Moshi reads it
 * through RemoteSuggestionJsonAdapter.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSuggestion(
    val product: RemoteProduct,
    val article: RemoteArticle,
    val listing: RemoteListing,
    val merchant: RemoteMerchant
)
