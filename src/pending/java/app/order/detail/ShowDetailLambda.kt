package app.order.detail

import app.click.debounce.postEvent
import app.order.detail.OrderDetailViewModel.OrderDetailEvent

class ShowDetailLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (Unit) -> Unit {
    /**
     * Ignores its Unit input and only posts a NavigateToBasket event.
     */
    override suspend operator fun invoke(unit: Unit) {
        postEvent(viewModel.getEventsFlow(), OrderDetailEvent.NavigateToBasket)
    }
}
