package app.order.detail

import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class InvoiceResultLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (TransferError) -> Unit {
    override suspend operator fun invoke(result: TransferError) {
        // Logging happens first, then the UI gets OrderModifyCancellationError; the error details
        // are not passed to the UI.
        Logger2.logError(result.fullMessage, result.cause)
        postEvent(viewModel.getEventsFlow(), OrderDetailEvent.OrderModifyCancellationError)
    }
}
