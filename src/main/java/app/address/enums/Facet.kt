package app.address.enums

/** A facet that can be used to filter searches. */
data class Facet(
    val name: String,
    val label: String,
    val constraints: List<FacetConstraint>,
    val appliedFilterLabels: String?,
    val resetFacetFilterQuery: String?,
)
