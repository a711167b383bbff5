/*
 * Supplier that asks the view model's invoiceDocumentUseCase to load an invoice and returns the
 * TransferResult unchanged; only the captured invoice's number is sent.
 */
package app.order.detail

import app.dispatchers.TransferResult
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.address.text.Invoice

class FetchInvoicePdfLambda(
    private val viewModel: OrderDetailViewModel,
    private val invoice: Invoice,
) : suspend () -> TransferResult {
    override suspend operator fun invoke(): TransferResult {
        return viewModel.invoiceDocumentUseCase.loadInvoice(invoice.number)
    }
}
