/*
 * Wires a favorite toggle for one product by building the request, result handler and error
 * handler over one view model and passing them to awaitAndDispatch.
 */
package app.chat

import app.concurrent2.awaitAndDispatch
import shop.catalog.ProductCompound

class ObserveRequestsLambda(private val compound: ProductCompound, private val viewModel: ShopPurchasedProductsViewModel) {
    suspend operator fun invoke() {
        val product = compound.product
        val updater = SendRequestLambda(viewModel, product, compound)
        val handler = HandleResultLambda(viewModel, product)
        val error = EmitIdleLambda(viewModel)
        awaitAndDispatch(updater::invoke, handler::invoke, error::invoke)
    }
}
