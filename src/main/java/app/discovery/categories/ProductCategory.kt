/*
 * Models the selectable product categories: each has a name string resource, an icon drawable
 * resource and a fixed ItemType.
 */
package app.discovery.categories

/**
 * Each subclass passes its own ItemType, so the type always matches the subclass.
 */
sealed class ProductCategory(val type: ItemType) {
    enum class ItemType {
        MY_PRODUCTS,
        OFFERS,
        BONUS,
    }

    abstract val nameResId: Int
    abstract val drawableResId: Int

    data class MyProducts(
        override val nameResId: Int,
        override val drawableResId: Int,
    ) : ProductCategory(ItemType.MY_PRODUCTS)

    data class Offers(
        override val nameResId: Int,
        override val drawableResId: Int,
    ) : ProductCategory(ItemType.OFFERS)

    data class Bonus(
        override val nameResId: Int,
        override val drawableResId: Int,
    ) : ProductCategory(ItemType.BONUS)
}
