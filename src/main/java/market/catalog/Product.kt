/*
 * Carries product id, name, image URL, untyped tags, optional deposit label and biocide flag.
 */
package market.catalog

data class Product(
    val id: String,
    val productName: String,
    val imageUrl: String,
    val tags: List<Any>,
    val depositLabel: String?,
    val hasBiocideWarning: Boolean
)
