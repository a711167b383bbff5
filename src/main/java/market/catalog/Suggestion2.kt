package market.catalog

/**
 * Equality and hashCode still cover all three fields; only toString is overridden.
 */
data class Suggestion2(
    val product: Product,
    val article: Article,
    val listing: Listing
) {
    // Printed under the name "Suggestion" rather than the class name.
    override fun toString(): String =
        "Suggestion(product=$product, article=$article, listing=$listing)"
}
