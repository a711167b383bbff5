/*
 * Passes each failure straight to the view model's handleFailure; its body matches
 * HandleFlowLambda's exactly.
 */
package app.chat

import app.dispatchers.ErrorType
import app.dispatchers.TransferError

internal class ProcessFlowLambda(
    private val viewModel: ShopPurchasedProductsViewModel,
) {
    suspend operator fun invoke(errorType: ErrorType, error: TransferError) {
        viewModel.handleFailure(errorType, error)
    }
}
