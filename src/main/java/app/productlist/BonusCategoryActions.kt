/*
 * Groups the eight callback lambdas for a bonus category product list: back navigation, error
 * retries, amount changes, limit hits, favorites and product clicks.
 */
package app.productlist

import shop.catalog.ProductCompound

/**
 * Data class equality compares these lambdas by reference, so instances built with fresh lambdas
 * never compare equal.
 */
data class BonusCategoryActions(
    val onNavigationBackClick: () -> Unit,
    val onQuadeTiaClick: () -> Unit,
    val onCategoryErrorRetry: () -> Unit,
    val onProductsErrorRetry: () -> Unit,
    val onProductAmountModified: (Int, Boolean, ProductCompound) -> Unit,
    val onProductLimitReached: (Int) -> Unit,
    val onProductFavoriteButtonClick: (ProductCompound) -> Unit,
    val onProductClicked: (String) -> Unit
)
