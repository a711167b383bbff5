/*
 * Describes one product entry read from JSON through a Moshi adapter, which the annotation
 * requests. When the JSON has no grammage key, grammage takes its default of an empty string.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMyProduct(
    val articleId: String,
    val productId: String,
    val listingId: String?,
    val name: String,
    val grammage: String = "",
    val totalRefund: Int?,
    val depositLabel: String?,
    val isBio: Boolean,
    val isBioCide: Boolean,
    val isAvailable: Boolean,
    val priceInfo: RemotePriceInformation?,
    val imageUrl: String,
    val itemId: String,
    val categoryId: String,
    val orderLimit: Int?,
    val lorneRexShare: Int?
)
