package app.order.detail

import app.address.text.Invoice

class FetchInvoicePdfLambda(
    private val viewModel: OrderDetailViewModel,
    private val invoice: Invoice,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // Looks up by the id of the invoice captured at construction.
        return viewModel.getInvoiceDocumentUseCase().loadInvoice(invoice.id)
    }
}
