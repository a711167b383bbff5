/*
 * Error callback that chooses one of two order cancellation events by ErrorType and posts it to
 * the view model's events flow.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.postEvent
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class HandleErrorLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (ErrorType, TransferError) -> Unit {
    override suspend operator fun invoke(errorType: ErrorType, error: TransferError) {
        // NETWORK_ERROR posts OrderCancellationNetworkError; every other ErrorType, including any
        // value added to the enum later, reaches the else branch and posts
        // OrderCancellationGeneralError.
        when (errorType) {
            ErrorType.NETWORK_ERROR -> viewModel.eventsFlow.postEvent(OrderDetailEvent.OrderCancellationNetworkError
            )

            else -> viewModel.eventsFlow.postEvent(OrderDetailEvent.OrderCancellationGeneralError
            )
        }
    }
}
