package app.product3

/** A text of a detail section; order tells its place in the section. */
data class ProductLabel(val text: String, val order: Step)
