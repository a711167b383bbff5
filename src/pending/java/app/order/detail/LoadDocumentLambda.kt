package app.order.detail

import app.address.text.Invoice
import app.address.text.InvoiceDocumentType
import app.click.debounce.emitEvent
import app.click.debounce.postEvent
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import app.order.detail.OrderDetailViewModel.InvoiceLoadingEvent.EndInvoiceLoading
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class LoadDocumentLambda(
  private val invoice: Invoice,
  private val viewModel: OrderDetailViewModel
) {

  /**
   * Picks the load path from the invoice's document type on each call.
   */
  suspend operator fun invoke() {
    when (invoice.documentType()) {
      // Invoice PDFs are handled by the separate response and failure handlers rather than inline.
      InvoiceDocumentType.INVOICE -> FetchInvoicePdfLambda(viewModel, invoice).awaitAndDispatch(
          success = InvoicePdfResponseLambda(viewModel, invoice),
          failure = InvoicePdfFailureLambda(viewModel)
      )

      // A null result skips onCorrectionCollected, but loading still ends.
      InvoiceDocumentType.CORRECTION -> InvoiceUrlLambda(viewModel, invoice).awaitAndDispatch(
          success = {
            it?.let { viewModel.onCorrectionCollected(it, invoice) }
            viewModel.invoiceLoadingFlow.emitEvent(EndInvoiceLoading)
          },
          failure = { error ->
            Logger2.logSafely("Failed to download correction invoice PDF! $error",
                error.cause, "OrderDetailSharedViewModel@loadInvoiceDocument")
            viewModel.invoiceLoadingFlow.emitEvent(EndInvoiceLoading)
            viewModel.eventsFlow.postEvent(OrderDetailEvent.InvoiceLoadingError)
          }
      )

      // No event is sent for UNKNOWN, so EndInvoiceLoading is never emitted here.
      InvoiceDocumentType.UNKNOWN -> Unit
    }
  }
}
