/*
 * Holds an optional discount amount and optional validity string, either possibly null.
 */
package market.catalog

data class DiscountInformation(
    val discount: Int?,
    val validTo: String?
)
