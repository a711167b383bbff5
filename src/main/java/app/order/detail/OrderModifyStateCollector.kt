/*
 * Turns each emitted ActivityState into a call on the order detail view model. An active state
 * enables order modify for its orderId, and an inactive state disables it.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import kotlinx.coroutines.flow.FlowCollector
import model.ActivityState

internal class OrderModifyStateCollector(
    private val viewModel: OrderDetailViewModel
) : FlowCollector<ActivityState> {

    override suspend fun emit(value: ActivityState) {
        when (value) {
            is ActivityState.ActiveState -> viewModel.enableOrderModify(value.orderId)
            is ActivityState.InactiveState -> viewModel.disableOrderModify()
        }
    }

}
