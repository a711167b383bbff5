package app.order.detail

class InvoiceFetchLambda(
  private val viewModel: OrderDetailViewModel,
) {

  /**
   * Returns the result of shouldShowOrderModifyInfoUseCase.load() unchanged.
   */
  suspend operator fun invoke() = viewModel.shouldShowOrderModifyInfoUseCase.load()
}
