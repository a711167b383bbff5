/*
 * Turns a Uri into a ShowInvoiceDocument event on the view model's event flow, always with the
 * MIME type application/pdf.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import android.net.Uri
import app.click.debounce.postEvent
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class SavePdfUriLambda(
  private val viewModel: OrderDetailViewModel
) {

  /**
   * The MIME type is fixed, so any Uri passed here is announced as a PDF.
   */
  suspend operator fun invoke(uri: Uri) =
    viewModel.eventsFlow.postEvent(OrderDetailEvent.ShowInvoiceDocument(uri = uri, "application/pdf"))
}
