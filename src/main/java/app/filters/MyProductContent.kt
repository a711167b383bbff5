/*
 * Holds a product's display data: name, flags, image, grammage, optional refund, deposit and price
 * strings, discount, promo and tiers.
 */
package app.filters

import shop.catalog.Discount
import shop.catalog.Promo
import shop.catalog.Tier

/**
 * The tiers list may be null and may also contain null entries.
 */
data class MyProductContent(
	val name: String,
	val isBio: Boolean,
	val isBiocide: Boolean,
	val isAvailable: Boolean,
	val imageUrl: String,
	val grammage: String,
	val totalRefund: String?,
	val depositLabel: String?,
	val discount: Discount?,
	val promo: Promo?,
	val currentPrice: String?,
	val isBulkyGood: Boolean,
	val tiers: List<Tier?>?
)
