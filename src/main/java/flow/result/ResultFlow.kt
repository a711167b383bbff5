/*
 * Collects a TransferResult flow through ResultCollector inside its own coroutine scope, so
 * results reach onSuccess or onFailure as they are emitted.
 */
package flow.result

import app.concurrent2.failureOf
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun collectResult(
    flow: Flow<TransferResult>,
    onSuccess: suspend (Any?) -> Unit,
    onFailure: suspend (TransferError) -> Unit
) {
    try {
        coroutineScope {
            val collector =
                ResultCollector(
                    onSuccess,
                    onFailure
                )
            flow.collect(
                collector
            )
        }
    } catch (
        e: CancellationException
    ) {
        // cancellation ends the collection without reporting a failure
    } catch (
        ex: Exception
    ) {
        // Any other exception thrown while collecting is converted with failureOf, and only its
        // error is passed on, matching what an emitted Failure delivers.
        val res = TransferResult.failureOf(ex)
        onFailure(
            res.error
        )
    }
}
