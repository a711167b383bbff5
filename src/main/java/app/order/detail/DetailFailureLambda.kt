/*
 * Failure callback for a TransferError. It logs the error as a message string, calls
 * refreshCheckout on the view model's cancelOrderModifyUseCase, then posts
 * ShowInstantiateOrderModifyError to the view model's events flow. The refresh call comes before
 * the event is posted.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class DetailFailureLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (TransferError) -> Unit {
    override suspend operator fun invoke(fail: TransferError) {
        Logger2.logError("instantiateOrderModify failed: $fail")
        viewModel.cancelOrderModifyUseCase.refreshCheckout()
        viewModel.eventsFlow.postEvent(OrderDetailEvent.ShowInstantiateOrderModifyError
        )
    }
}
