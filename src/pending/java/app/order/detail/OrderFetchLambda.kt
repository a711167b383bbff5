package app.order.detail

class OrderFetchLambda(
  private val viewModel: OrderDetailViewModel,
) {

  /**
   * Reloads orderModifyStateUseCase on every call, the same call as OrderDocumentFetchLambda.
   */
  suspend operator fun invoke() = viewModel.orderModifyStateUseCase.load()
}
