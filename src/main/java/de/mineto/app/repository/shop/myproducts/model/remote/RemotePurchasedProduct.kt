/*
 * Holds one purchased product as received from the server. Only depositLabel and orderLimit may be
 * absent or null; its JSON adapter rejects input that lacks any other field.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes
import de.mineto.app.repository.shop.common.remote.model.RemoteProductListing

@JsonClass(generateAdapter = true)
data class RemotePurchasedProduct(
    val productId: String,
    val title: String,
    val depositLabel: String?,
    val imageUrl: String,
    val attributes: RemoteProductAttributes,
    val orderLimit: Int?,
    val detailsViewRequired: Boolean,
    val articleId: String,
    val listing: RemoteProductListing,
    val itemId: String,
    val topLevelCategoryId: String
)
