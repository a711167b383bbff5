package shop.catalog

import rD.f_2

/**
 * categoryId defaults to null when the caller leaves it out.
 */
data class ProductCompound(
    val amountInBasket: Int,
    val isAvailable: Boolean,
    val product: Product,
    val favoriteListRelation: f_2,
    val categoryId: String? = null
) {
  companion object
}
