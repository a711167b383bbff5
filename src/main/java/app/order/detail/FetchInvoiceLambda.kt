/*
 * Supplier that returns whatever cancelOrderModifyUseCase.refreshCheckout yields, typed as Any? so
 * any result passes through.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class FetchInvoiceLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.cancelOrderModifyUseCase.refreshCheckout()
    }
}
