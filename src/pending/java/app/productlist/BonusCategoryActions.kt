package app.productlist

/**
 * Every callback is non-null, so each action must be supplied when this is constructed.
 */
data class BonusCategoryActions(
    val onNavigationBackClick: () -> Unit,
    val onQuadeTiaClick: () -> Unit,
    val onCategoryErrorRetry: () -> Unit,
    val onProductsErrorRetry: () -> Unit,
    val onProductAmountModified: (ProductItemCatalog, Int, Int) -> Unit,
    val onProductLimitReached: (ProductItemCatalog) -> Unit,
    val onProductFavoriteButtonClick: (ProductItemCatalog) -> Unit,
    val onProductClicked: (ProductItemCatalog) -> Unit
)
