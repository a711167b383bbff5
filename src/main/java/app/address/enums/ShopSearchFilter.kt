package app.address.enums

/** Filter options of a shop search. */
data class ShopSearchFilter(
    val appliedFiltersCount: Int,
    val productCount: Int,
    val facets: List<Facet>
)
