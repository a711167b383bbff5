/*
 * Pairs an original product id with its suggestions, kept as an untyped list.
 */
package market.catalog

data class Similarity(
    val originalProductId: String,
    val suggestions: List<Any>
)
