/*
 * Groups a substitute's product, article, listing and merchant; all four are non-null, so each
 * must appear in the JSON.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteProductDetail(
    val product: RemoteSubstituteProduct,
    val article: RemoteSubstituteArticle,
    val listing: RemoteSubstituteListing,
    val merchant: RemoteSubstituteMerchant
)
