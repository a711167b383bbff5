package app.order.detail

class OrderDocumentFetchLambda(
  private val viewModel: OrderDetailViewModel,
){

  /**
   * Same call as OrderFetchLambda, reloading orderModifyStateUseCase on each invocation.
   */
  suspend operator fun invoke() = viewModel.orderModifyStateUseCase.load()
}
