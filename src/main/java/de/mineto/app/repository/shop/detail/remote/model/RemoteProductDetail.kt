package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteDiscount

/**
 * productId, listingId, imageUrl, title, currentPrice, remoteProductInfos and isBuyable are
 * non-null. List elements are typed as Any.
 */
@JsonClass(generateAdapter = true)
data class RemoteProductDetail(
    val productId: String,
    val listingId: String,
    val imageUrl: String,
    val additionalImageUrls: List<Any>?,
    val title: String,
    val grammage: String?,
    val currentPrice: String,
    val remoteProductInfos: List<Any>,
    val remoteTags: List<Any>?,
    val totalRefund: String?,
    val depositLabel: String?,
    val remoteDiscount: RemoteDiscount?,
    val remoteVariants: List<Any>?,
    val orderAmountLimit: Int?,
    val recommendedProducts: List<Any>?,
    val nutriScore: String?,
    val qsCertificationMark: Boolean?,
    val hazardsAndWarnings: RemoteHazardsAndWarnings?,
    val tiers: List<Any>?,
    val isBuyable: Boolean
)
