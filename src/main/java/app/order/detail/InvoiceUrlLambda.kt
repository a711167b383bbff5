/*
 * Supplier that fetches a correction invoice through correctionInvoiceDocumentUseCase, using the
 * captured invoice's number, and returns its TransferResult unchanged.
 */
package app.order.detail

import app.dispatchers.TransferResult
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.address.text.Invoice

class InvoiceUrlLambda(
    private val viewModel: OrderDetailViewModel,
    private val invoice: Invoice,
) : suspend () -> TransferResult {
    override suspend operator fun invoke(): TransferResult {
        return viewModel.correctionInvoiceDocumentUseCase.fetchInvoice(invoice.number)
    }
}
