/*
 * Loads the shop state from the view model's serviceTypeUseCase and passes it to mapIfSuccessAsync
 * with toUnknownStatus as the failure mapper.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.concurrent2.mapIfSuccessAsync
import app.dispatchers.TransferResult
import app.market.DeliveryMode

class MapStatusLambda(
  private val viewModel: OrderDetailViewModel,
) {

  /**
   * toUnknownStatus ignores its argument, so every failure gives the same value.
   */
  suspend operator fun invoke() = mapIfSuccessAsync(viewModel.serviceTypeUseCase.loadShopState(), ::toUnknownStatus)

  // Any failure falls back to an unknown delivery mode
  private fun toUnknownStatus(failure: TransferResult.Failure): DeliveryMode = DeliveryMode.UNKNOWN
}
