package app.product3

/** One attribute of an attribute group; the label may be empty. */
data class ProductAttribute(val label: String, val value: String)
