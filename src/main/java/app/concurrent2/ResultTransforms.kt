/*
 * Applies a mapper to a TransferResult: every variant leaves a Success untouched and passes only a
 * Failure to the mapper. The Async and Suspending variants run the mapper through AsyncOutcomes.
 * toUnit drops a Success's data through ResultCopier.
 */
package app.concurrent2

import app.dispatchers.TransferResult

object ResultTransforms {

    /**
     * mapper runs only on a Failure; a Success is returned as the same instance.
     */
    suspend fun mapIfSuccess(
        result: TransferResult,
        mapper: (TransferResult) -> TransferResult
    ): TransferResult {
        return when (result) {
            is TransferResult.Success -> result
            is TransferResult.Failure -> mapper(result)
        }
    }

    suspend fun flatMapIfSuccess(
        result: TransferResult,
        mapper: suspend (TransferResult) -> TransferResult
    ): TransferResult {
        return when (result) {
            is TransferResult.Success -> result
            is TransferResult.Failure -> mapper(result)
        }
    }

    suspend fun mapIfSuccessAsync(
        result: TransferResult,
        mapper: (TransferResult) -> TransferResult
    ): TransferResult {
        return when (result) {
            is TransferResult.Success -> result
            is TransferResult.Failure -> AsyncOutcomes.runAsyncOutcome { mapper(result) }
        }
    }

    suspend fun flatMapIfSuccessSuspending(
        result: TransferResult,
        mapper: suspend (TransferResult) -> TransferResult
    ): TransferResult {
        return when (result) {
            is TransferResult.Success -> result
            is TransferResult.Failure -> AsyncOutcomes.runAsyncSuspend(TransferResult.Companion) { mapper(result) }
        }
    }

    /**
     * A Success with any data becomes success(Unit), or a failure if reading its data throws; a
     * Failure is returned as the same object rather than rebuilt.
     */
    suspend fun toUnit(result: TransferResult): TransferResult {
        return when (result) {
            is TransferResult.Success -> ResultCopier.copyResult(result)
            is TransferResult.Failure -> result
        }
    }
}

/**
 * Success passes through unchanged; a Failure is replaced by what mapper makes of it.
 */
inline fun TransferResult.mapIfSuccess(mapper: (TransferResult.Failure) -> TransferResult): TransferResult =
    when (this) {
        is TransferResult.Success -> this
        is TransferResult.Failure -> mapper(this)
    }
