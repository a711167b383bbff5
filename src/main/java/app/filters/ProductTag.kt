package app.filters

/** The tags a product shows in a list. */
sealed class ProductTag {

    /** A stand-in tag for a product whose tags are not loaded yet. */
    data object Placeholder : ProductTag()

    data object Biocide : ProductTag()

    data object Organic : ProductTag()

    data object BulkyGood : ProductTag()
}
