package app.order.detail

import app.click.debounce.postEvent
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class HideLoadingLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (Unit) -> Unit {
    override suspend operator fun invoke(unit: Unit) {
        // The refresh is started before the success notification event is posted.
        viewModel.refresh(false)
        postEvent(
            viewModel.getEventsFlow(),
            OrderDetailEvent.ShowSuccessfulDeleteNotification
        )
    }
}
