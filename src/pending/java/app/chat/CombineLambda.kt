/*
 * Forwards an error type and transfer error straight to the view model's failure handler.
 */
package app.chat

import app.dispatchers.ErrorType
import app.dispatchers.TransferError

class CombineLambda(private val viewModel: ShopPurchasedProductsViewModel) {
    suspend operator fun invoke(errorType: ErrorType, error: TransferError) {
        viewModel.handleFailure(errorType, error)
    }
}
