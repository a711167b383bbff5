package shop.catalog

import app.address.text.Price

/**
 * Tiers are the purchase volumes with the corresponding price.
 */
data class Tier(
    val minimumQuantity: Int,
    val price: Price,
    val discountRate: Int,
    val grammage: String?
) {

  /**
   * Empty companion so other files can attach extension functions such as factories.
   */
  companion object
}
