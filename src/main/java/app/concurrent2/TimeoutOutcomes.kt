package app.concurrent2

import app.dispatchers.TransferResult
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

// Hands block a cancellable continuation and reports a timeout failure if it is not resumed with a value in time.
suspend fun TransferResult.Companion.withTimeoutOutcome(
    timeoutMillis: Long = 20_000L, block: (CancellableContinuation<Any?>) -> Unit,
): TransferResult = try {
    // On timeout the suspended continuation is cancelled and the call yields null instead of
    // throwing.
    val result: Any? = withTimeoutOrNull(timeoutMillis) {
        suspendCancellableCoroutine { cont ->
            block(cont)
        }
    }

    // A continuation resumed with null also lands here and is reported as a timeout.
    result?.let { TransferResult.success(it) } ?: run {
        TransferResult.error("Failure happened due to Timeout ($timeoutMillis ms)", TimeoutException())
    }
} catch (e: Exception) {
    TransferResult.fromException(e)
}

suspend fun runWithTimeout(
    timeoutMillis: Long, block: (CancellableContinuation<Any?>) -> Unit,
): TransferResult = TransferResult.Companion.withTimeoutOutcome(timeoutMillis, block)
