/*
 * Failure callback that logs the TransferError and its cause, then posts
 * OrderModifyCancellationError to the view model's events flow.
 */
package app.order.detail

import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel

import app.click.debounce.postEvent
import app.dispatchers.TransferError
import app.logging2.Logger2
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as OrderDetailEvent

class InvoiceResultLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (TransferError) -> Unit {
    override suspend operator fun invoke(result: TransferError) {
        // The log uses getFullMessage rather than the error's string form, and the cause throwable
        // is passed with it.
        Logger2.logError(result.getFullMessage(), result.cause)
        viewModel.eventsFlow.postEvent(OrderDetailEvent.OrderModifyCancellationError)
    }
}
