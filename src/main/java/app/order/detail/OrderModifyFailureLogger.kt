/*
 * Logs each TransferError emitted into this collector through Logger2.logSafely, passing the error
 * text, its cause and a fixed tag.
 */
package app.order.detail

import app.dispatchers.TransferError
import app.logging2.Logger2
import kotlinx.coroutines.flow.FlowCollector

internal class OrderModifyFailureLogger : FlowCollector<TransferError> {

    override suspend fun emit(value: TransferError) {
        Logger2.logSafely(
            "Failed to define is OrderModify mode enabled! $value",
            value.cause,
            "OrderDetailSharedViewModel@startOrderModifyCommand"
        )
    }
}
