/*
 * Holds an optional order limit, which may be null, and a bulky-good flag.
 */
package market.catalog

data class Limitations(
    val orderLimit: Int?,
    val isBulkyGood: Boolean
)
