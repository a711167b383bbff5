package app.order.detail

import app.click.debounce.emitSuspend
import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.order.detail.OrderDetailViewModel.InvoiceAction
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class InvoicePdfFailureLambda(private val viewModel: OrderDetailViewModel) :
    suspend (TransferError) -> Unit {
    override suspend operator fun invoke(error: TransferError) {
        // The error's cause is passed along with the message.
        Logger2.logException(
            "Failed to download invoice PDF! $error",
            error.cause,
            "OrderDetailSharedViewModel@loadInvoiceDocument"
        )
        // Loading ends before the error event is posted, the reverse of the order used for the
        // null-body case.
        emitSuspend(viewModel.getEventFlowOf(), InvoiceAction.EndInvoiceLoading)
        postEvent(
            viewModel.getEventsFlow(),
            OrderDetailEvent.InvoiceLoadingError
        )
    }
}
