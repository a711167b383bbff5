/*
 * Carries an optional regular price, discount rate and expiration, each kept as a nullable string.
 */
package shop.catalog

data class Discount(
    val regularPrice: String?,
    val discountRate: String?,
    val expiration: String?,
) {

  companion object
}
