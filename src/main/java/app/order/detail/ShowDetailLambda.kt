/*
 * Callback taking Unit that ignores its argument and posts NavigateToBasket to the view model's
 * events flow; it reads no other view model state.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.postEvent
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class ShowDetailLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (Unit) -> Unit {
    override suspend operator fun invoke(unit: Unit) {
        viewModel.eventsFlow.postEvent(OrderDetailEvent.NavigateToBasket)
    }
}
