package app.concurrent2

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult

/**
 * The success that carries nothing, for a branch that has no call to make.
 */
fun emptySuccess(): TransferResult = TransferResult.Success(ErrorType.SUCCESS, Unit)

/**
 * Runs the block and reports one outcome: a Failure it returns or an exception it throws reaches
 * onError, any other answer onSuccess (a Success with its data). Both callbacks default to doing
 * nothing.
 */
suspend fun (suspend () -> Any?).foldWithDefaults(
    onSuccess: suspend (Any?) -> Unit = {},
    onError: suspend (TransferError) -> Unit = {},
) {
    val result = try {
        this()
    } catch (e: Exception) {
        TransferResult.fromException(e)
    }
    when (result) {
        is TransferResult.Failure -> onError(result.error)
        is TransferResult.Success -> onSuccess(result.data)
        else -> onSuccess(result)
    }
}
