/*
 * Wraps one suspend call to load on the view model's shouldShowOrderModifyInfoUseCase and returns
 * its result unchanged.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class InvoiceFetchLambda(
  private val viewModel: OrderDetailViewModel,
) {

  suspend operator fun invoke() = viewModel.shouldShowOrderModifyInfoUseCase.load()
}
