package app.concurrent2

import app.dispatchers.TransferResult

/**
 * The failure builders in the form callers reach through an object.
 */
object ResultFactory {

    fun failure(companion: TransferResult.Companion, exception: Throwable): TransferResult.Failure =
        companion.fromException<Unit>(exception)

    fun fromError(companion: TransferResult.Companion, exception: Throwable): TransferResult.Failure =
        companion.fromException<Unit>(exception)

    fun fromException(exception: Throwable): TransferResult.Failure = TransferResult.fromException(exception)
}
