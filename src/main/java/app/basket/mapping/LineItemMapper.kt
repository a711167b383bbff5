/*
 * Maps one available remote line item to an AvailableProduct. The listing discount's subtype
 * decides the data: a quantity discount feeds the price tiers, and a regular discount supplies the
 * expiration date. The loyalty promo depends on the user's privacy setting. Prices are converted
 * from cents and formatted as euro strings.
 */
package app.basket.mapping

import app.address.text.Price
import app.basket.mapper.ReservedQuantityViolationMapper
import app.basket4.BasketStateData
import app.mappers.PriceFormatter3
import app.product.ProductAttributesMapper
import app.product.PromoMapper
import app.product.ShopStateChecker
import app.product.TierMapper
import de.mineto.app.repository.basket.common.model.RemoteBasket
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import profile.UserProfileStore

class LineItemMapper(
    private val toTiers: TierMapper,
    private val toTags: ProductAttributesMapper,
    private val toPromo: PromoMapper,
    private val toLineItemViolation: ReservedQuantityViolationMapper,
    private val checkLorneRexConfig: ShopStateChecker,
    private val shopStateProvider: UserProfileStore
) {

    /**
     * Safe casts give null when the discount is absent or of the other kind, so the tier and
     * expiration steps receive null instead of failing.
     */
    private fun RemoteBasket.LineItem.quantityDiscountOf() = product.listing.discount as? RemoteProductDiscount.Quantity
    private fun RemoteBasket.LineItem.regularDiscountOf() = product.listing.discount as? RemoteProductDiscount.Regular

    fun toLineItem(lineItem: RemoteBasket.LineItem): BasketStateData.AvailableProduct {
        val multiQuantityDiscount = lineItem.quantityDiscountOf()
        val regularDiscount = lineItem.regularDiscountOf()
        val tiers = toTiers.mapTiers(multiQuantityDiscount)
        val tags = toTags.mapProductTags(lineItem.product.listing.discount, lineItem.product.attributes)
        // Privacy settings are read on every call, so a change to the loyalty subscription shows
        // on the next mapping.
        val showBonuses = shopStateProvider.getPrivacySettings().isSubscribedForLoyaltyPoints
        // The promo is non-null only when the user is subscribed and the listing has a loyalty
        // bonus.
        val promo = if (showBonuses) {
            lineItem.product.listing.loyaltyBonus?.let(toPromo::mapBonus)
        } else {
            null
        }

        // Unit and total prices both arrive in cents; for example, 199 goes through
        // Price.fromCents(199) before formatting.
        val price = PriceFormatter3.formatEuro(Price.fromCents(lineItem.price))
        val totalPrice = PriceFormatter3.formatEuro(Price.fromCents(lineItem.totalPrice))

        // Null when the item has no changes list; several messages end up on separate lines.
        val changes = lineItem.changes?.joinToString(System.lineSeparator()) { it.message }
        val discountExpiration = regularDiscount?.validTo

        val lorneRex = checkLorneRexConfig.resolveFlag(lineItem.product.attributes.isBulkyGood)
        // A null violations list becomes empty, and entries the mapper cannot map are dropped.
        val lineItemViolations = lineItem.violations?.mapNotNull { toLineItemViolation.mapViolation(it) } ?: emptyList()
        // Arguments are positional, so their order must match the constructor's parameter order.
        return BasketStateData.AvailableProduct(
            lineItem.product.listing.listingId,
            lineItem.product.productId,
            lineItem.product.title,
            lineItem.product.imageURL,
            lineItem.product.depositLabel,
            lineItem.quantity,
            lineItem.product.orderLimit,
            price,
            totalPrice,
            promo,
            changes,
            discountExpiration,
            tags,
            lorneRex,
            tiers,
            lineItemViolations
        )
    }
}
