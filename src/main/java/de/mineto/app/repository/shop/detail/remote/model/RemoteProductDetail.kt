package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct
import de.mineto.app.repository.shop.common.remote.model.RemoteTag

/**
 * productId, listingId, imageUrl, title, currentPrice, remoteProductInfos and isBuyable are
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class RemoteProductDetail(
    val productId: String,
    val listingId: String,
    val imageUrl: String,
    val additionalImageUrls: List<String>?,
    val title: String,
    val grammage: String?,
    val currentPrice: String,
    val remoteProductInfos: List<RemoteProductInfo>,
    val remoteTags: List<RemoteTag>?,
    val totalRefund: String?,
    val depositLabel: String?,
    val remoteDiscount: RemoteDiscount?,
    val remoteVariants: List<RemoteProductVariant>?,
    val orderAmountLimit: Int?,
    val recommendedProducts: List<RemoteProduct>?,
    val nutriScore: String?,
    val qsCertificationMark: Boolean?,
    val hazardsAndWarnings: RemoteHazardsAndWarnings?,
    val tiers: List<RemoteTier>?,
    val isBuyable: Boolean
)
