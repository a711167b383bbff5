package app.concurrent2

import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs both calls side by side: the first failure (in argument order) is the answer, else a Success
 * holding both results' data as a Pair.
 */
suspend fun runInParallel(
    first: suspend () -> TransferResult,
    second: suspend () -> TransferResult,
): TransferResult = coroutineScope {
    val one = async { first() }
    val two = async { second() }
    val a = one.await()
    val b = two.await()
    when {
        a is TransferResult.Failure -> a
        b is TransferResult.Failure -> b
        else -> TransferResult.Success(ErrorType.SUCCESS, (a as TransferResult.Success).data to (b as TransferResult.Success).data)
    }
}
