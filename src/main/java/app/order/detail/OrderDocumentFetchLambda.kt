/*
 * Wraps one suspend call to load on the view model's orderModifyStateUseCase, the same call that
 * OrderFetchLambda makes.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class OrderDocumentFetchLambda(
  private val viewModel: OrderDetailViewModel,
){

  suspend operator fun invoke() = viewModel.orderModifyStateUseCase.load()
}
