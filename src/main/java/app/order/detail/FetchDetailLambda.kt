/*
 * Supplier that builds a StartModifyData from the captured order and passes it to the view model's
 * instantiateOrderModifyUseCase.placeOrder, returning that TransferResult unchanged.
 */
package app.order.detail

import app.dispatchers.TransferResult
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import model.OrderDetails
import model.StartModifyData

class FetchDetailLambda(
    private val viewModel: OrderDetailViewModel,
    private val order: OrderDetails,
) : suspend () -> TransferResult {
    override suspend operator fun invoke(): TransferResult {
        val instantiateOrderModifyUseCase = viewModel.instantiateOrderModifyUseCase
        // The cart is rebuilt from the same order on each invocation, so it is never reused
        // between calls.
        val cart = StartModifyData.create(order)
        return instantiateOrderModifyUseCase.placeOrder(cart)
    }
}
