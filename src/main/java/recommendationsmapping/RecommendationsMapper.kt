/*
 * Casts the untyped payload to the recommendations data and builds one catalog product per
 * recommendation, combining the recommendation's own fields with its listing's prices. Prices
 * arrive in cents and pass through Price.fromCents and PriceFormatter3. Tags, discount, tiers and
 * promo are handed to the four injected mappers, each fed from the listing's discount, loyalty
 * bonus or the recommendation's attributes.
 */
package recommendationsmapping

import app.address.text.Price
import app.mappers.PriceFormatter3
import app.product.ProductAttributesMapper
import app.product.ProductDiscountMapper
import app.product.PromoMapper
import app.product.TierMapper
import de.mineto.app.repository.shop.recommendations.remote.model.RemoteRecommendationsData
import kotlinx.collections.immutable.toImmutableList
import shop.catalog.Product

/**
 * Maps the recommendations (RemoteRecommendationsData) to products; recommendations without a
 * listing can't be bought here and are left out.
 */
class RecommendationsMapper(
    private val toProductTags: ProductAttributesMapper,
    private val toProductDiscount: ProductDiscountMapper,
    private val toProductTiers: TierMapper,
    private val toPromo: PromoMapper
) {
    /**
     * data must be a RemoteRecommendationsData; any other value, null included, makes the cast
     * throw.
     */
    fun map(data: Any?): List<Product> =
        (data as RemoteRecommendationsData).productRecommendations.recommendations.mapNotNull { remote ->
            val listing = remote.listing ?: return@mapNotNull null
            // Without a limit from the backend, orderLimit becomes 99; a missing grammage becomes
            // an empty string, while totalRefund and promo stay null when their source is absent.
            Product(
                id = remote.productId,
                articleId = remote.articleId,
                listingId = listing.listingId,
                name = remote.title,
                grammage = listing.grammage.orEmpty(),
                totalRefund = listing.totalRefundPrice?.let { PriceFormatter3.formatPrice(Price.fromCents(it)) },
                depositLabel = remote.depositLabel,
                imageUrl = remote.imageURL,
                tags = toProductTags.mapProductTags(listing.discount, remote.attributes),
                currentPrice = PriceFormatter3.formatPrice(Price.fromCents(listing.currentRetailPrice)),
                discount = toProductDiscount.mapDiscount(listing.discount),
                promo = listing.loyaltyBonus?.let(toPromo::mapBonus),
                orderLimit = remote.orderLimit ?: 99,
                hasBiozidWarning = remote.attributes.isBiocide,
                tiers = toProductTiers.mapTiers(listing.discount).toImmutableList(),
                advertisement = null
            )
        }
}
