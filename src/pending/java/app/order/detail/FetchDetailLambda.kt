package app.order.detail

import model.OrderDetails
import model.StartModifyData

class FetchDetailLambda(
    private val viewModel: OrderDetailViewModel,
    private val order: OrderDetails,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val instantiateOrderModifyUseCase = viewModel.getInstantiateOrderModifyUseCase()
        // The order captured at construction is converted into StartModifyData on every
        // invocation.
        val cart = StartModifyData.create(order)
        return instantiateOrderModifyUseCase.placeOrder(cart)
    }
}
