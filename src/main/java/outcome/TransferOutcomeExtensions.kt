package outcome

import app.dispatchers.TransferResult

/**
 * Hands a Success's data (as T) to action; a Failure is passed over. The result is returned
 * unchanged.
 */
inline fun <T> TransferResult.onSuccess(action: (T) -> Unit): TransferResult {
    if (this is TransferResult.Success) {
        @Suppress("UNCHECKED_CAST")
        action(data as T)
    }
    return this
}
