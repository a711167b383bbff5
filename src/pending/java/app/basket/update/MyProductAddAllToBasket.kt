package app.basket.update

/**
 * Combines the refreshed product models with the basket updates, plus a flag saying an order limit
 * was reached.
 */
data class MyProductAddAllToBasket(val updatedProducts: List<MyProductUiModel>, val basketUpdates: List<ProductUpdate>, val orderLimitReachedFlag: Boolean)
