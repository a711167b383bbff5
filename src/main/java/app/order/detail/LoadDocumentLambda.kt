/*
 * Picks how to fetch one invoice document from its type and feeds the outcome back into the shared
 * order detail view model.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.address.text.Invoice
import app.address.text.InvoiceDocumentType
import app.click.debounce.emitSuspend
import app.click.debounce.postEvent
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.InvoiceAction.EndInvoiceLoading
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class LoadDocumentLambda(
  private val invoice: Invoice,
  private val viewModel: OrderDetailViewModel
) {

  suspend operator fun invoke() {
    when (invoice.type) {
      // Invoices go through FetchInvoicePdfLambda, and the success and the failure are each handed
      // to a separate lambda.
      InvoiceDocumentType.INVOICE -> FetchInvoicePdfLambda(viewModel, invoice).awaitAndDispatch(
          onSuccess = InvoicePdfResponseLambda(viewModel, invoice),
          onFailure = InvoicePdfFailureLambda(viewModel)
      )

      // For corrections, a null result skips onCorrectionCollected, but both outcomes emit
      // EndInvoiceLoading; on failure the error is logged and the error event is posted after the
      // loading end.
      InvoiceDocumentType.CORRECTION -> InvoiceUrlLambda(viewModel, invoice).awaitAndDispatch<Any?>(
          onSuccess = {
            it?.let { viewModel.onCorrectionCollected(it, invoice) }
            viewModel.invoiceLoadingFlow.emitSuspend(EndInvoiceLoading)
          },
          onFailure = { error ->
            Logger2.logSafely("Failed to download correction invoice PDF! $error",
                error.cause, "OrderDetailSharedViewModel@loadInvoiceDocument")
            viewModel.invoiceLoadingFlow.emitSuspend(EndInvoiceLoading)
            viewModel.eventsFlow.postEvent(OrderDetailEvent.InvoiceLoadingError)
          }
      )

      // Unknown types return at once, without emitting EndInvoiceLoading or any event.
      InvoiceDocumentType.UNKNOWN -> Unit
    }
  }
}
