/*
 * Identifies the screen a product detail view is opened from, so callers can choose behavior per
 * origin.
 */
package com.lorrilix.core.product

enum class ProductDetailsPresentationContext {
    CART,
    SCAN_OVERLAY,
    SEARCH,
    SHOPPING_LIST,
    HOME,
    RELATED_PRODUCT
}
