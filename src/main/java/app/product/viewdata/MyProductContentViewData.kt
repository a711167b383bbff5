/*
 * Carries what one product card shows: text fields, product and availability flags, and a nullable
 * deposit label, price, discount and promo.
 */
package app.product.viewdata

import shop.catalog.Discount
import shop.catalog.Promo

data class MyProductContentViewData(
    val title: String,
    val isBio: Boolean,
    val isBiocide: Boolean,
    val isAvailable: Boolean,
    val imageUrl: String,
    val grammage: String,
    val totalRefund: String,
    val depositLabel: String?,
    val currentPrice: String?,
    val discount: Discount?,
    val promo: Promo?
)
