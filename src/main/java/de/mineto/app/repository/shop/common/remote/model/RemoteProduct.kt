/*
 * Describes one product as read from JSON. depositLabel, orderLimit, categories and advertisement
 * are nullable, and attributes, listing and advertisement are nested objects with their own types.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProduct(
    val productId: String,
    val title: String,
    val depositLabel: String?,
    val imageUrl: String,
    val attributes: RemoteProductAttributes,
    val orderLimit: Int?,
    val categories: List<String>?,
    val detailsViewRequired: Boolean,
    val articleId: String,
    val listing: RemoteProductListing,
    val advertisement: RemoteAdvertisement?
)
