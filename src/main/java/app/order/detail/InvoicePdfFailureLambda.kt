/*
 * Failure callback for an invoice PDF download. It logs the error together with its cause, emits
 * EndInvoiceLoading on the view model's invoiceLoadingFlow, then posts InvoiceLoadingError to the
 * events flow.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.emitSuspend
import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.InvoiceAction
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class InvoicePdfFailureLambda(private val viewModel: OrderDetailViewModel) :
    suspend (TransferError) -> Unit {
    override suspend operator fun invoke(error: TransferError) {
        Logger2.logSafely(
            "Failed to download invoice PDF! $error",
            error.cause,
            "OrderDetailSharedViewModel@loadInvoiceDocument"
        )
        // Loading ends before the error event is posted, so this failure path clears the loading
        // state just as InvoicePdfResponseLambda does.
        viewModel.invoiceLoadingFlow.emitSuspend(InvoiceAction.EndInvoiceLoading)
        viewModel.eventsFlow.postEvent(OrderDetailEvent.InvoiceLoadingError
        )
    }
}
