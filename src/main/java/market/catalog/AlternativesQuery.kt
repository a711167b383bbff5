package market.catalog

/**
 * The replacement articles asked for: one Similarity per original product, each with its
 * suggestions (Suggestion2) in the order the market gives them.
 */
data class AlternativesQuery(
    val alternatives: List<Similarity>
)
