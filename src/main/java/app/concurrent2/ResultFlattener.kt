/*
 * Turns a Success whose data is itself a TransferResult into that inner result, and passes a
 * Failure through as a new Failure.
 */
package app.concurrent2

import app.dispatchers.TransferResult
import app.dispatchers.TransferResult.Failure
import app.dispatchers.TransferResult.Success

/**
 * Unwraps a success whose data is itself a result.
 */
fun TransferResult.unwrapResult() : TransferResult {
    return when(this) {
        is Success -> {
            // The cast is inside the try, so data that is not a TransferResult becomes a failure.
            try {
                (data as TransferResult)
            } catch (e: Exception) {
                TransferResult.asFailure(e)
            }
        }
        is Failure -> {
            Failure(status, error)
        }
    }
}
