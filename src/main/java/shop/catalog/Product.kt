/*
 * Describes a catalog product with display strings, tags, optional discount, promo and tier
 * pricing, plus helpers that read tags and tiers.
 */
package shop.catalog

import app.filters.ProductTag
import kotlinx.collections.immutable.ImmutableList

data class Product(
    val id: String,
    val articleId: String,
    val listingId: String?,
    val name: String,
    val grammage: String,
    val totalRefund: String?,
    val depositLabel: String?,
    val imageUrl: String,
    val tags: ImmutableList<ProductTag>,
    /**
     * Price of this product
     */
    val currentPrice: String?,
    val discount: Discount?,
    val promo: Promo?,
    val orderLimit: Int,
    val hasBiozidWarning: Boolean,
    /**
     * List of [Tier]s for this product.
     * Can be null or empty.
     */
    val tiers: ImmutableList<Tier>?,
    val advertisement: Advertisement?
) {

  /**
   * Returns the first count tags, or all tags when fewer exist; count defaults to 2.
   */
  fun takeTags(count: Int = 2) = tags.take(count)

  fun hasTiers(): Boolean {
    // A null tier list and an empty one both count as having no tiers.
    return tiers?.isNotEmpty() ?: false
  }

  companion object
}
