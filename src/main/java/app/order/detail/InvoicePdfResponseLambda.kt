/*
 * Response callback for an invoice PDF download. A non-null body is handed to saveInvoicePdf
 * together with the captured invoice. A null body is logged as an IllegalStateException and
 * reported as InvoiceLoadingError.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.address.text.Invoice
import app.click.debounce.emitSuspend
import app.click.debounce.postEvent
import app.logging2.Logger2
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.InvoiceAction
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent
import okhttp3.ResponseBody

class InvoicePdfResponseLambda(
    private val viewModel: OrderDetailViewModel,
    private val invoice: Invoice,
) : suspend (ResponseBody?) -> Unit {
    override suspend operator fun invoke(responseBody: ResponseBody?) {
        // A null body is handled as a failure and posts the same event as the download failure
        // callback.
        if (responseBody != null) {
            viewModel.saveInvoicePdf(responseBody, invoice)
        } else {
            Logger2.logSafely(
                "Failed to download invoice PDF",
                IllegalStateException("Failed to download invoice PDF, responseBody is null"),
                "OrderDetailSharedViewModel@loadInvoiceDocument",
            )
            viewModel.eventsFlow.postEvent(OrderDetailEvent.InvoiceLoadingError
            )
        }
        // EndInvoiceLoading is emitted on both branches, after the save or after the error event,
        // so loading ends whenever this callback returns normally.
        viewModel.invoiceLoadingFlow.emitSuspend(InvoiceAction.EndInvoiceLoading)
    }
}
