/*
 * Dispatches each TransferResult sent into the collector to one of two suspend callbacks, passing
 * a Failure's status along with its error.
 */
package flow.result

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import kotlinx.coroutines.flow.FlowCollector

class TransformCollector(
    private val onSuccess: suspend (Any?) -> Unit,
    private val onFailure: suspend (ErrorType, TransferError) -> Unit
) : FlowCollector<TransferResult> {
    suspend fun handle(value: TransferResult) =
        when (value) {
            is TransferResult.Success -> onSuccess(value.data)
            is TransferResult.Failure -> onFailure(value.status, value.error)
        }

    /**
     * Every value goes through handle, so results can also be fed one at a time without a flow.
     */
    override suspend fun emit(
        value: TransferResult
    ) = handle(value)
}
