package app.order.detail

class CorrectionFetchLambda(
  private val viewModel: OrderDetailViewModel,
) {

  /**
   * Reads orderIdValue at call time, so the current order id is used.
   */
  suspend operator fun invoke() = viewModel.orderDetailsUseCase.applyPickupDelivery(viewModel.orderIdValue)
}
