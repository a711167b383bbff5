/*
 * Holds the result of adding all products to the basket, including the order-limit flag.
 */
package app.basket.update

import app.checkout4.ShopState.BasketUpdateData as ProductUpdate
import shop.catalog.ProductCompound as MyProductUiModel

data class MyProductAddAllToBasket(val updatedProducts: List<MyProductUiModel>, val basketUpdates: List<ProductUpdate>, val orderLimitReachedFlag: Boolean)
