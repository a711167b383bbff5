/*
 * Wraps one suspend call to loadShopTitle on the view model's selectedEComMarketWwIdentUseCase and
 * returns its result unchanged.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

class OrderDetailFetchLambda(
  private val viewModel: OrderDetailViewModel,
){

  suspend operator fun invoke() = viewModel.selectedEComMarketWwIdentUseCase.loadShopTitle()
}
