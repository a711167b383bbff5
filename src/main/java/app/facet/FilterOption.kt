/*
 * Sealed set of filter choices: None keeps the defaults, and Offers carries a label and the
 * discounted query value.
 */
package app.facet

import app.address.enums.FacetFilterQuery

sealed class FilterOption(
    val label: String = "",
    open val description: String? = null
) {
    data object None : FilterOption()
    data object Offers : FilterOption(
        label = "Angebote",
        description = FacetFilterQuery.discountedQuery.value
    )
}
