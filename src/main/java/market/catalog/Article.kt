package market.catalog

/**
 * The article a suggested product is sold as.
 */
data class Article(
    val id: String
)
