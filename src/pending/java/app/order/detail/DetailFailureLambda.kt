package app.order.detail

import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class DetailFailureLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (TransferError) -> Unit {
    override suspend operator fun invoke(fail: TransferError) {
        Logger2.logError("instantiateOrderModify failed: $fail")
        // refreshCheckout completes before the error event is posted; the failure is logged only
        // as text, without a cause.
        viewModel.getCancelOrderModifyUseCase().refreshCheckout()
        postEvent(
            viewModel.getEventsFlow(),
            OrderDetailEvent.ShowInstantiateOrderModifyError
        )
    }
}
