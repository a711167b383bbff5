/*
 * Groups a listing's prices, grammage text, optional discount, promo, refund and an untyped tier
 * list.
 */
package market.catalog

import shop.catalog.Promo

data class PriceInformation(
    val currentRetailPrice: Int?,
    val grammage: String,
    val regularPrice: Int?,
    val discountInformation: DiscountInformation?,
    val promo: Promo?,
    val refund: Int?,
    val tiers: List<Any>?
)
