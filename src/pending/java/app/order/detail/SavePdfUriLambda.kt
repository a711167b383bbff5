package app.order.detail

import android.net.Uri
import app.click.debounce.postEvent
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class SavePdfUriLambda(
  private val viewModel: OrderDetailViewModel
) {

  /**
   * Always tags the uri as a PDF, so only PDF files should be passed.
   */
  suspend operator fun invoke(uri: Uri) =
    viewModel.eventsFlow.postEvent(OrderDetailEvent.ShowInvoiceDocument(uri = uri, "application/pdf"))
}
