package app.product3

/** One section of a product's detail information, in the order the details show them. */
sealed class ProductInfo {
    /** The product id and its description. */
    data class InfoSection(val labels: List<ProductLabel>) : ProductInfo()

    /** The allergen and ingredient statements. */
    data class LabelSection(val labels: List<ProductLabel>) : ProductInfo()

    /** One table per preparation state. */
    data class NutritionSection(val tables: List<ProductNutritionTable>) : ProductInfo()

    /** A named group of attributes (label and value). */
    data class AttributeGroup(val title: String, val attributes: List<ProductAttribute>) : ProductInfo()
}
