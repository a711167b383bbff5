package app.order.detail

import app.address.text.Invoice
import app.click.debounce.emitSuspend
import app.click.debounce.postEvent
import app.logging2.Logger2
import app.order.detail.OrderDetailViewModel.InvoiceAction
import app.order.detail.OrderDetailViewModel.OrderDetailEvent
import okhttp3.ResponseBody

class InvoicePdfResponseLambda(
    private val viewModel: OrderDetailViewModel,
    private val invoice: Invoice,
) : suspend (ResponseBody?) -> Unit {
    override suspend operator fun invoke(responseBody: ResponseBody?) {
        // A null body counts as a failed download: it is logged as an exception and reported as
        // InvoiceLoadingError.
        if (responseBody != null) {
            viewModel.saveInvoicePdf(responseBody, invoice)
        } else {
            Logger2.logException(
                "Failed to download invoice PDF",
                IllegalStateException("Failed to download invoice PDF, responseBody is null"),
                "OrderDetailSharedViewModel@loadInvoiceDocument",
            )
            postEvent(
                viewModel.getEventsFlow(),
                OrderDetailEvent.InvoiceLoadingError
            )
        }
        // Reached on both branches, so loading ends after success or failure.
        emitSuspend(viewModel.getEventFlowOf(), InvoiceAction.EndInvoiceLoading)
    }
}
