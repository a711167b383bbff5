package app.order.detail

class FetchOrderLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The order id is read when invoked, not when this object is built.
        return viewModel.getDeleteOrderUseCase().cancelOrderModify(viewModel.getOrderIdValue())
    }
}
