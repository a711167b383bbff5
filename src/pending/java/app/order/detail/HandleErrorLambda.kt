package app.order.detail

import app.click.debounce.postEvent
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class HandleErrorLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (ErrorType, TransferError) -> Unit {
    override suspend operator fun invoke(errorType: ErrorType, error: TransferError) {
        // Only NETWORK_ERROR gets its own event; every other ErrorType, including any added later,
        // falls through to the general cancellation error.
        when (errorType) {
            ErrorType.NETWORK_ERROR -> postEvent(
                viewModel.getEventsFlow(),
                OrderDetailEvent.OrderCancellationNetworkError
            )

            else -> postEvent(
                viewModel.getEventsFlow(),
                OrderDetailEvent.OrderCancellationGeneralError
            )
        }
    }
}
