package app.concurrent2

import app.dispatchers.TransferResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun <R> runSuspendOutcome(block: suspend () -> R): TransferResult =
    runAsyncSuspend(TransferResult.Companion, block)

suspend fun awaitUnit(): TransferResult {
    return { unitAction() }.runAsyncOutcome()
}

// No-op action run by awaitUnit.
private fun unitAction() {
}

// Runs a blocking block in an async child and wraps its result, or the exception it throws, in a TransferResult.
internal suspend fun <R> runAsyncBlock(
    companion: TransferResult.Companion,
    block: () -> R
): TransferResult {
    // coroutineScope returns only after its async child completes, so the Deferred is already
    // finished when await is called.
    return coroutineScope {
        async {
            // Only Exception is caught; an Error escapes, fails the scope and reaches the caller.
            try {
                with(TransferResult.Companion) { block().q() }
            } catch (e: Exception) {
                with(TransferResult.Companion) { e.b() }
            }
        }
    }.await()
}

// Runs a suspending block in an async child and wraps its result, or the exception it throws, in a TransferResult.
internal suspend fun <R> runAsyncSuspend(
    companion: TransferResult.Companion,
    block: suspend () -> R
): TransferResult {
    return coroutineScope {
        async {
            try {
                with(TransferResult.Companion) {
                    block().q()
                }
            } catch (e: Exception) {
                with(TransferResult.Companion) { e.b() }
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
    return runAsyncBlock(TransferResult.Companion, this)
}
