/*
 * Routes each TransferResult sent into the collector to one of two suspend callbacks: a Success
 * hands over its data, a Failure its error.
 */
package flow.result

import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val onSuccess: suspend (Any?) -> Unit,
    private val onFailure: suspend (TransferError) -> Unit
) : FlowCollector<TransferResult> {
    suspend fun handle(value: TransferResult) =
        when (value) {
            is TransferResult.Success -> onSuccess(value.data)
            is TransferResult.Failure -> onFailure(value.error)
        }

    /**
     * emit just delegates to handle, so the collector can be given to Flow.collect or fed by hand.
     */
    override suspend fun emit(
        value: TransferResult
    ) = handle(value)
}
