/*
 * Builds a product's tag list, with duplicates removed, from its quantity tiers, delivery mode and
 * flags. The highest tier whose minimum the quantity reaches adds a DiscountTag and drops the
 * Placeholder. Otherwise, if tiers exist or tagDiscount is set, any DiscountTag gives way to a
 * leading Placeholder.
 */
package app.filters

import app.market.DeliveryMode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import shop.catalog.Tier

fun buildTags(
    tiers: List<Tier>?,
    quantity: Int,
    tags: List<ProductTag> = emptyList(),
    tagDiscount: Boolean = false,
    tagDelivery: Boolean = false,
    tagPromo: Boolean = false,
    tagNew: Boolean = false,
    deliveryMode: DeliveryMode?
): ImmutableList<ProductTag> {

    val tierDiscountIsNotRequired = (tiers == null || tiers.isEmpty()) == true
    // Sorting lets lastOrNull pick the reached tier with the largest minimum: tiers at 1, 5 and 10
    // with quantity 7 yield the 5 tier.
    val applicableTiers = tiers?.sortedBy { it.minimumQuantity }
        ?.filter { it.minimumQuantity <= quantity }

    val sourceTags = tags.toMutableList()
    val applicablePriceTag = applicableTiers?.lastOrNull()
    if (applicablePriceTag != null) {
        sourceTags.remove(ProductTag.Placeholder)
        sourceTags.add(ProductTag.DiscountTag(applicablePriceTag.discountRate))
    } else if (!tierDiscountIsNotRequired || tagDiscount) {
        // Only the first DiscountTag is removed here.
        val priceTag = sourceTags.firstOrNull { it is ProductTag.DiscountTag }
        if (priceTag != null) sourceTags.remove(priceTag)
        sourceTags.add(0, ProductTag.Placeholder)
    }

    val delivery = deliveryMode.isDelivery()
    // A null mode counts as not delivery, so a DeliveryTag passed in tags is stripped.
    if (!delivery) {
        sourceTags.remove(ProductTag.DeliveryTag)
    } else if (tagDelivery) {
        sourceTags.add(ProductTag.DeliveryTag)
    }
    if (tagPromo) {
        sourceTags.add(ProductTag.PromoTag)
    }
    if (tagNew) {
        sourceTags.add(ProductTag.NewTag)
    }

    // distinct keeps first occurrences, so a Placeholder inserted at index 0 stays in front.
    return sourceTags.distinct().toImmutableList()
}

private fun DeliveryMode?.isDelivery(): Boolean = this == DeliveryMode.DELIVERY
