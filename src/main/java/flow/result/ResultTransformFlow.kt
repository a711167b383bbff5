/*
 * Collects a TransferResult flow through TransformCollector, handing failures to onFailure with
 * their status and error.
 */
package flow.result

import app.concurrent2.failureOf
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun transformResult(
    flow: Flow<TransferResult>,
    onSuccess: suspend (Any?) -> Unit,
    onFailure: suspend (ErrorType, TransferError) -> Unit
) {
    try {
        // coroutineScope waits for collection and any child coroutines, and rethrows their
        // exceptions into the catch below.
        coroutineScope {
            val collector =
                TransformCollector(
                    onSuccess,
                    onFailure
                )
            flow.collect(
                collector
            )
        }
    } catch (
        ex: Exception
    ) {
        // Cancellation is rethrown; other failures are reported through onFailure with the
        // status from failureOf.
        if (ex is CancellationException) throw ex
        // The exception is turned into a failure result so its status and error reach onFailure
        // exactly as an emitted Failure would.
        val res = TransferResult.failureOf(ex)
        onFailure(
            res.status,
            res.error
        )
    }
}
