/*
 * Models the shop screens as a sealed hierarchy, so a when over them can be exhaustive. Only
 * product search and product categories carry a ProductFilter, which is derived from a facet query
 * string.
 */
package shop.screen

import app.address.enums.FacetFilterQuery

sealed class ShopScreen {

    data class ProductSearch(
        val usedFilter: ProductFilter,
    ) : ShopScreen()

    data object BasketAlternative : ShopScreen()

    data object Basket : ShopScreen()

    data object Offers : ShopScreen()

    data object ProductDetail : ShopScreen()

    data object ProductDetailRecommendation : ShopScreen()

    data object MyProductsAlternatives : ShopScreen()

    data object MyProductsFavoriteAlternatives : ShopScreen()

    data object Substitutes : ShopScreen()

    data class ProductCategories(
        val usedFilter: ProductFilter,
    ) : ShopScreen()

    data object MyProducts : ShopScreen()

    enum class ProductFilter {
        OFFERS,
        BONUS,
        OTHER,
        NONE,
        ;

        companion object {
            /**
             * Compares against the discounted query first, then the loyalty bonus query. Any other
             * non-null string maps to OTHER, and only null maps to NONE.
             */
            fun parse(string: String?): ProductFilter = when {
                string == FacetFilterQuery.discountedQuery.value -> OFFERS
                string == FacetFilterQuery.loyaltyBonusQuery.value -> BONUS
                string != null -> OTHER
                else -> NONE
            }
        }
    }
}
