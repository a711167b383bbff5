/*
 * Each promotion kind carries the string value stored in value, with NONE holding "false".
 */
package app.promo2

import app.filters.ProductTag
import shop.catalog.Product

enum class PromoType(val value: String) {
    PROMO("promo"),
    PROMO_PLUS("promoplus"),
    NONE("false"),
    ;

    companion object {
        /**
         * The checks run in order, so a promoted product tagged Placeholder becomes PROMO_PLUS
         * before the plain promo branch can match it.
         */
        fun fromProduct(product: Product): PromoType {
            return when {
                product.promo != null && product.tags.contains(ProductTag.Placeholder) -> PROMO_PLUS
                product.promo != null -> PROMO
                else -> NONE
            }
        }
    }
}
