/*
 * Suspend callback taking Unit that ignores its argument and forwards to the view model's
 * clearInvoice.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class ClearInvoiceLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (Unit) -> Unit {
    override suspend operator fun invoke(unit: Unit) {
        viewModel.clearInvoice()
    }
}
