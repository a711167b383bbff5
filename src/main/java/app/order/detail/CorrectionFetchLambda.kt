/*
 * Passes the view model's orderIdValue, read at each call, to applyPickupDelivery on its
 * orderDetailsUseCase and returns that result as is.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class CorrectionFetchLambda(
  private val viewModel: OrderDetailViewModel,
) {

  suspend operator fun invoke() = viewModel.orderDetailsUseCase.applyPickupDelivery(viewModel.orderIdValue)
}
