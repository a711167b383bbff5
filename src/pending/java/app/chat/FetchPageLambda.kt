/*
 * Requests a token from the component returned by getDeletePurchasedProduct, passing the wrapped
 * product's purchased id and product id.
 */
package app.chat

import shop.catalog.ProductCompound

internal class FetchPageLambda(
    private val viewModel: ShopPurchasedProductsViewModel,
    private val product: ProductCompound,
) {
    suspend operator fun invoke() = viewModel.getDeletePurchasedProduct().fetchToken(
        purchasedId = product.product.purchasedId,
        productId = product.product.productId
    )
}
