/*
 * Handles a failed invoice PDF save by logging the error with its cause, then posting
 * InvoiceLoadingError to the view model's events.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class SaveFailureLambda(
  private val viewModel: OrderDetailViewModel
) {

  suspend operator fun invoke(error: TransferError) {
    // The tag is the same one that LoadDocumentLambda uses for correction failures.
    Logger2.logSafely("Failed to save invoice PDF! $error", error.cause, "OrderDetailSharedViewModel@loadInvoiceDocument")
    // Unlike that correction failure path, no EndInvoiceLoading is emitted here.
    viewModel.eventsFlow.postEvent(OrderDetailEvent.InvoiceLoadingError)
  }
}
