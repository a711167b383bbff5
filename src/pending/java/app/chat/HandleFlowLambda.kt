/*
 * Forwards an error type and transfer error to the view model's handleFailure, adding no handling
 * of its own.
 */
package app.chat

import app.dispatchers.ErrorType
import app.dispatchers.TransferError

internal class HandleFlowLambda(
    private val viewModel: ShopPurchasedProductsViewModel,
) {
    suspend operator fun invoke(errorType: ErrorType, error: TransferError) {
        viewModel.handleFailure(errorType, error)
    }
}
