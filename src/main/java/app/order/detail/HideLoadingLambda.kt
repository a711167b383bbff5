/*
 * Success callback taking Unit. It calls refresh(false) on the view model, then posts
 * ShowSuccessfulDeleteNotification to its events flow.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.postEvent
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class HideLoadingLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (Unit) -> Unit {
    override suspend operator fun invoke(unit: Unit) {
        // This call runs before the notification event is posted.
        viewModel.refresh(false)
        viewModel.eventsFlow.postEvent(OrderDetailEvent.ShowSuccessfulDeleteNotification
        )
    }
}
