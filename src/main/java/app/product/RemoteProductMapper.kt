/*
 * Maps a remote list product to a catalog Product, formatting prices from cents and passing tags,
 * discount, tiers and promo to the injected mappers. Unlike ProductDetailMapper, it reads listing
 * directly and calls mapDiscount with its default, so expiration dates keep the API format.
 */
package app.product

import app.address.text.Price
import app.mappers.PriceFormatter3
import de.mineto.app.repository.shop.common.remote.model.RemoteAdvertisement
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct
import shop.catalog.Advertisement
import shop.catalog.Product
import kotlinx.collections.immutable.toImmutableList

class RemoteProductMapper (
    private val toProductTags: ProductAttributesMapper,
    private val toProductDiscount: ProductDiscountMapper,
    private val toProductTiers: TierMapper,
    private val toPromo: PromoMapper
){

    private fun mapAdvertisement(advertisement: RemoteAdvertisement) = Advertisement(
        source = advertisement.source,
        id = advertisement.id
    )

    /**
     * grammage falls back to an empty string and orderLimit to 99. totalRefundPrice is converted
     * with toInt before being formatted as cents. hasBiozidWarning copies isBiocide directly
     * rather than reading the tag list, and advertisement is mapped only when present.
     */
    fun mapProduct(remote: RemoteProduct) = Product(
        id = remote.productId,
        articleId = remote.articleId,
        listingId = remote.listing.listingId,
        name = remote.title,
        grammage = remote.listing.grammage.orEmpty(),
        totalRefund = remote.listing.totalRefundPrice?.toInt()?.let { PriceFormatter3.formatPrice(Price.fromCents(it)) },
        depositLabel = remote.depositLabel,
        imageUrl = remote.imageUrl,
        tags = toProductTags.mapProductTags(remote.listing.discount, remote.attributes),
        currentPrice = PriceFormatter3.formatPrice(Price.fromCents(remote.listing.currentRetailPrice)),
        discount = toProductDiscount.mapDiscount(remote.listing.discount),
        promo = remote.listing.loyaltyBonus?.let(toPromo::mapBonus),
        orderLimit = remote.orderLimit ?: 99,
        hasBiozidWarning = remote.attributes.isBiocide,
        tiers = toProductTiers.mapTiers(remote.listing.discount).toImmutableList(),
        advertisement = remote.advertisement?.let(this::mapAdvertisement)
    )
}
