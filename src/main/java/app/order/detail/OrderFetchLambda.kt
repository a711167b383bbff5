/*
 * Wraps one suspend call to load on the view model's orderModifyStateUseCase and returns its
 * result unchanged.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class OrderFetchLambda(
  private val viewModel: OrderDetailViewModel,
) {

  suspend operator fun invoke() = viewModel.orderModifyStateUseCase.load()
}
