/*
 * Forwards a checkout error and its transfer error to the shared view model's onCheckoutError.
 */
package checkout4

import app.dispatchers.ErrorType
import app.dispatchers.TransferError

class EventCollector(private val viewModel: CheckoutSharedViewModel) {

    suspend operator fun invoke(
        error: ErrorType,
        result: TransferError
    ) {
        viewModel.onCheckoutError(error, result)
    }
}
