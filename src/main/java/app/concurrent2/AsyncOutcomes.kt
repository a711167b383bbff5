package app.concurrent2

import app.dispatchers.TransferResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun <R> runSuspendOutcome(block: suspend () -> R): TransferResult =
    TransferResult.runAsyncSuspend(block)

suspend fun awaitUnit(): TransferResult {
    return { unitAction() }.runAsyncOutcome()
}

// No-op action run by awaitUnit.
private fun unitAction() {
}

// Runs a blocking block in an async child and wraps its result, or the exception it throws, in a TransferResult.
suspend fun <R> TransferResult.Companion.runAsyncBlock(
    block: () -> R
): TransferResult {
    // coroutineScope returns only after its async child completes, so the Deferred is already
    // finished when await is called.
    return coroutineScope {
        async {
            // Only Exception is caught; an Error escapes, fails the scope and reaches the caller.
            try {
                TransferResult.success(block())
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
        }
    }.await()
}

// Runs a suspending block in an async child and wraps its result, or the exception it throws, in a TransferResult.
suspend fun <R> TransferResult.Companion.runAsyncSuspend(
    block: suspend () -> R
): TransferResult {
    return coroutineScope {
        async {
            try {
                TransferResult.success(block())
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
        }
    }.await()
}

// Turns a blocking action into a suspend function that reports its outcome.
fun toSuspendFunction(action: () -> Any?): suspend () -> TransferResult {
    // The action runs anew each time the returned function is called, not here.
    return suspend { action.runAsyncOutcome() }
}

suspend fun (() -> Any?).runAsyncOutcome(): TransferResult {
    return TransferResult.runAsyncBlock(this)
}

/**
 * Runs a suspending block and wraps its result, or the exception it throws, in a TransferResult.
 */
suspend fun <R> runAsyncOutcome(block: suspend () -> R): TransferResult =
    TransferResult.runAsyncSuspend(block)

suspend fun <R> TransferResult.Companion.runAsyncOutcome(block: suspend () -> R): TransferResult =
    runAsyncSuspend(block)

/**
 * Success passes through unchanged; a Failure is handed to mapper and its value becomes the new
 * Success (or a Failure when mapper throws).
 */
suspend fun <R> TransferResult.mapIfSuccessAsync(mapper: suspend (TransferResult.Failure) -> R): TransferResult =
    when (this) {
        is TransferResult.Success -> this
        is TransferResult.Failure -> runAsyncOutcome { mapper(this) }
    }

@JvmName("mapIfSuccessAsyncOf")
suspend fun <R> mapIfSuccessAsync(result: TransferResult, mapper: suspend (TransferResult.Failure) -> R): TransferResult =
    result.mapIfSuccessAsync(mapper)

/**
 * The same runners in the form callers reach through the object: the companion (or a dispatcher
 * to run on) is passed first.
 */
object AsyncOutcomes {

    suspend fun <R> runAsyncOutcome(block: suspend () -> R): TransferResult =
        TransferResult.runAsyncSuspend(block)

    suspend fun <R> runAsyncBlock(companion: TransferResult.Companion, block: () -> R): TransferResult =
        companion.runAsyncBlock(block)

    suspend fun <R> runAsyncBlock(context: CoroutineContext, block: () -> R): TransferResult =
        withContext(context) { TransferResult.runAsyncBlock(block) }

    suspend fun <R> runAsyncSuspend(companion: TransferResult.Companion, block: suspend () -> R): TransferResult =
        companion.runAsyncSuspend(block)

    suspend fun <R> execute(companion: TransferResult.Companion, block: suspend () -> R): TransferResult =
        companion.runAsyncSuspend(block)
}
