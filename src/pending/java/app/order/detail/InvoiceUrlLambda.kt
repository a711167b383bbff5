package app.order.detail

import app.address.text.Invoice

class InvoiceUrlLambda(
    private val viewModel: OrderDetailViewModel,
    private val invoice: Invoice,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // Fetches through the correction use case, using the captured invoice's id.
        return viewModel.getCorrectionInvoiceDocumentUseCase().fetchInvoice(invoice.id)
    }
}
