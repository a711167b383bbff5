package app.dispatchers

import app.concurrent2.errorTypeOf
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both outcomes carry a status; only Failure also carries a TransferError.
 */
sealed class TransferResult {
    abstract val status: ErrorType

    companion object {
        /** The dispatcher the Java caches run their blocking work on. */
        @JvmField
        val dispatcher: CoroutineDispatcher = AppDispatchers.background

        /**
         * The failure for an exception, for callers that give no type argument; the generic
         * `fromException<T>` in app.concurrent2 does the same.
         */
        fun fromException(exception: Throwable): Failure = Failure(errorTypeOf(exception), TransferError.create(exception))
    }

    data class Failure(override val status: ErrorType, val error: TransferError): TransferResult()
    data class Success(override val status: ErrorType, val data: Any?): TransferResult()
}
