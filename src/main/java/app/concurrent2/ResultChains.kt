package app.concurrent2

import app.dispatchers.TransferError
import app.dispatchers.TransferResult

/**
 * A Success continues with what [block] makes of its data; a Failure is passed on unchanged.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T> TransferResult.flatMapIfSuccess(block: (T) -> TransferResult): TransferResult =
    when (this) {
        is TransferResult.Success -> block(data as T)
        is TransferResult.Failure -> this
    }

/**
 * A Failure is replaced by what [block] makes of its error; a Success is passed on unchanged.
 */
inline fun TransferResult.flatMapIfError(block: (TransferError) -> TransferResult): TransferResult =
    when (this) {
        is TransferResult.Success -> this
        is TransferResult.Failure -> block(error)
    }

/** Receiver form of [awaitAndDispatch]: runs this call and hands its Success data (as T) or its error on. */
suspend fun <T> (suspend () -> TransferResult).awaitAndDispatch(
    onSuccess: suspend (T) -> Unit = {},
    onFailure: suspend (TransferError) -> Unit = {},
) = awaitAndDispatch(this, onSuccess, onFailure)
