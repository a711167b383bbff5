/*
 * Pairs an action text with a regular price text, both held as strings.
 */
package app.shop.pricing

data class PriceReduction(
    val action: String,
    val regularPrice: String,
)
