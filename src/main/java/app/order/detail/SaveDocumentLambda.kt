/*
 * Hands one invoice and its OkHttp response body to exportDocument on the view model's
 * storeInvoiceDocumentUseCase.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.address.text.Invoice
import okhttp3.ResponseBody

class SaveDocumentLambda(
  private val viewModel: OrderDetailViewModel,
  private val invoice: Invoice,
  private val document: ResponseBody
) {

  /**
   * An OkHttp ResponseBody can be read only once, so each instance suits one export.
   */
  suspend operator fun invoke() = viewModel.storeInvoiceDocumentUseCase.exportDocument(invoice, document)
}
