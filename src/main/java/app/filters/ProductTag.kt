package app.filters

/** The tags a product shows in a list. */
sealed class ProductTag {

    /** A stand-in tag for a product whose tags are not loaded yet. */
    data object Placeholder : ProductTag()

    /** Separates the basket's tags from the product's own. */
    data object Separator : ProductTag()

    data object Biocide : ProductTag()

    data object Organic : ProductTag()

    data object BulkyGood : ProductTag()

    /** The discount rate of the price tier the product's basket quantity reaches. */
    data class DiscountTag(val discountRate: Int) : ProductTag()

    data object DeliveryTag : ProductTag()

    data object PromoTag : ProductTag()

    data object NewTag : ProductTag()

    /** Heads a product's tag list with the number of products. */
    data class Title(val count: Int) : ProductTag()

    data object Alternative : ProductTag()

    data object Sale : ProductTag()

    data object Vegan : ProductTag()

    data object Vegetarian : ProductTag()

    data object Regional : ProductTag()

    data object GlutenFree : ProductTag()
}
