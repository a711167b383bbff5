/*
 * Ties a listing's id and version to its price information and limitations.
 */
package market.catalog

data class Listing(
    val id: String,
    val version: Int,
    val priceInformation: PriceInformation,
    val limitations: Limitations
)
