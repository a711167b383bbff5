/*
 * Pairs a Product with basket amount, availability, favorite relation and an optional category id.
 */
package shop.catalog

import app.collections.FavoriteListRelation

data class ProductCompound(
    val amountInBasket: Int,
    val isAvailable: Boolean,
    val product: Product,
    val favoriteListRelation: FavoriteListRelation,
    val categoryId: String? = null
) {
  companion object
}
