/*
 * Holds the product, article, listing and merchant parts of one substitute suggestion. All four
 * are non-null and are read from and written to JSON under keys of the same names.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteProductDetail(
    @Json(name = "product")
    val product: RemoteSubstituteProduct,
    @Json(name = "article")
    val article: RemoteSubstituteArticle,
    @Json(name = "listing")
    val listing: RemoteSubstituteListing,
    @Json(name = "merchant")
    val merchant: RemoteSubstituteMerchant
)
