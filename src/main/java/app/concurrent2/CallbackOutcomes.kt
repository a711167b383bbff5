package app.concurrent2

import app.dispatchers.TransferResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

// Hands block a cancellable continuation and reports the value it is resumed with as a success.
suspend fun <T> TransferResult.Companion.awaitCallback(block: (CancellableContinuation<T>) -> Unit): TransferResult = try {
    TransferResult.success(suspendCancellableCoroutine(block))
} catch (e: Exception) {
    TransferResult.fromException(e)
}
