/*
 * Supplier that calls deleteOrderUseCase.cancelOrderModify with the view model's orderIdValue,
 * read at invocation time, and returns the result as Any?.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class FetchOrderLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.deleteOrderUseCase.cancelOrderModify(viewModel.orderIdValue)
    }
}
