/*
 * Models a promotion as Unknown, or as a Coupon or CentBased case carrying display text.
 */
package shop.catalog

sealed class Promo {

  data object Unknown : Promo()

  class Coupon(val displayText: String) : Promo() {

    /**
     * Coupons are equal exactly when their display texts match, and hashCode hashes that same
     * text.
     */
    override fun equals(other: Any?) = when {
      this === other -> true
      other !is Coupon -> false
      displayText != other.displayText -> false
      else -> true
    }

    override fun hashCode() = displayText.hashCode()

    override fun toString() = "Coupon(displayText=$displayText)"
  }

  class CentBased(val displayText: String) : Promo() {
    companion object {}

    override fun equals(other: Any?) = when {
      this === other -> true
      // A CentBased never equals a Coupon, even with identical display text.
      other !is CentBased -> false
      displayText != other.displayText -> false
      else -> true
    }

    override fun hashCode() = displayText.hashCode()

    override fun toString() = "CentBased(displayText=$displayText)"
  }
}
