/*
 * Turns TransferResult values from one, two or three tasks into callbacks: the success callback
 * gets the data only when every result is a Success, and otherwise onFailure gets the first
 * Failure's status and error, a general error for a null result, or an exception converted by
 * TransferResult.fromException. unfoldPair and unfoldTriple read their receiver through fetchPair
 * and fetchTriple, the block form of runAsync starts its block in async and awaits it, and the
 * generic runAsync and both dispatchWithDefaults forms lead to it.
 */
package app.concurrent2

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import parallel.fetchPair
import parallel.fetchTriple

suspend fun Pair<Deferred<TransferResult>?, Deferred<TransferResult>?>.unfoldPair(
    onBothSuccess: suspend (Any?, Any?) -> Unit,
    onFailure: suspend (ErrorType, TransferError)-> Unit
) {
    try {
        // An exception thrown by fetchPair or by either callback leaves this scope and is caught
        // below, so it does not reach the caller.
        coroutineScope {
            val (res1, res2) = fetchPair()

            // The order of branches decides which error is reported: a null result comes before
            // any Failure, and when both are Failures only res1's is passed on, so (Failure A,
            // Failure B) calls onFailure once, with A's status and error.
            when {
                res1 == null || res2 == null-> {
                    onFailure(ErrorType.GENERAL_ERROR, TransferError("Failure happened while unfolding transfer"))
                    return@coroutineScope
                }
                res1 is TransferResult.Failure -> {
                    onFailure(res1.status, res1.error)
                    return@coroutineScope
                }
                res2 is TransferResult.Failure -> {
                    onFailure(res2.status, res2.error)
                    return@coroutineScope
                }
                // onBothSuccess is called only when res2 is also a Success.
                res1 is TransferResult.Success -> {
                    if (res2 is TransferResult.Success) {
                        onBothSuccess(res1.data, res2.data)
                        return@coroutineScope
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Only status and error are read from the converted result, so its type argument plays no
        // part here.
        val failure = TransferResult.fromException<Unit>(e)
        onFailure(failure.status,failure.error)
    }
}
suspend fun Triple<Deferred<TransferResult?>, Deferred<TransferResult?>, Deferred<TransferResult?>>.unfoldTriple(
    onAllSuccess: suspend (Any?, Any?, Any?) -> Unit,
    onFailure: suspend (ErrorType, TransferError)-> Unit
) {
    try {
        coroutineScope {
            val (res1, res2,res3) = fetchTriple()

            when {
                // The same order holds across three results: the null check first, then Failures
                // in the order res1, res2, res3.
                res1 == null || res2 == null|| res3==null -> {
                    onFailure(ErrorType.GENERAL_ERROR, TransferError("Failure happened while unfolding transfer"))
                    return@coroutineScope
                }
                res1 is TransferResult.Failure -> {
                    onFailure(res1.status, res1.error)
                    return@coroutineScope
                }
                res2 is TransferResult.Failure -> {
                    onFailure(res2.status, res2.error)
                    return@coroutineScope
                }
                res3 is TransferResult.Failure -> {
                    onFailure(res3.status, res3.error)
                    return@coroutineScope
                }
                res1 is TransferResult.Success -> {
                    if (res2 is TransferResult.Success) {
                        if (res3 is TransferResult.Success) {
                            onAllSuccess(res1.data, res2.data, res3.data)
                            return@coroutineScope
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        val failure = TransferResult.fromException<Unit>(e)
        onFailure(failure.status,failure.error)
    }

}

suspend fun (suspend () -> TransferResult).runAsync(
    onSuccess: suspend (Any?) -> Unit = {},
    onFailure: suspend (ErrorType, TransferError) -> Unit = { _, _ -> }
) {
    try {
        coroutineScope{
            // The block runs as a child of this scope, and await rethrows any exception it threw.
            // The catch turns that into onFailure, as it does for an exception thrown by onSuccess
            // or onFailure inside the scope.
            val deferred = async { this@runAsync() }
            when (val result = deferred.await()) {
                is TransferResult.Success -> onSuccess(result.data)
                is TransferResult.Failure -> onFailure(result.status, result.error)
            }
        }
    } catch (e: Exception) {
        val failure = TransferResult.fromException<Unit>(e)
        onFailure(failure.status,failure.error)
    }
}

fun TransferResult.fold(
    success: (data: Any?) -> Unit = {},
    failure: (status: ErrorType, error: TransferError) -> Unit = { _, _ -> }
) {
    // Unlike runAsync, fold catches nothing, so an exception from either lambda reaches the
    // caller.
    when (this) {
        is TransferResult.Success -> success(data)
        is TransferResult.Failure -> failure(status, error)
    }
}

/**
 * Runs block and hands its Success data (as T) to onSuccess, or a Failure's status and error, or a
 * thrown exception turned into one, to onError. Both callbacks default to doing nothing.
 */
@JvmName("runAsyncWith")
suspend fun <T> runAsync(
    block: suspend () -> TransferResult,
    onSuccess: suspend (T) -> Unit = {},
    onError: suspend (ErrorType, TransferError) -> Unit = { _, _ -> }
) {
    // The cast to T is unchecked, so a wrong type shows up only where onSuccess uses the value.
    // That happens inside the block form's try, so the resulting exception reaches onError as a
    // converted failure.
    block.runAsync(
        onSuccess = {
            @Suppress("UNCHECKED_CAST")
            onSuccess(it as T)
        },
        onFailure = onError
    )
}

/**
 * ConcurrentRunners.runPair under the top-level name and parameter names its callers use.
 */
suspend fun runPair(
    firstFunction: suspend () -> TransferResult,
    secondFunction: suspend () -> TransferResult
): TransferResult = ConcurrentRunners.runPair(firstFunction, secondFunction)

/**
 * ConcurrentRunners.runTriple, the same way.
 */
suspend fun runTriple(
    firstFunction: suspend () -> TransferResult,
    secondFunction: suspend () -> TransferResult,
    thirdFunction: suspend () -> TransferResult
): TransferResult = ConcurrentRunners.runTriple(firstFunction, secondFunction, thirdFunction)

/**
 * runAsync with both callbacks defaulting to doing nothing.
 */
suspend fun <T> dispatchWithDefaults(
    block: suspend () -> TransferResult,
    onSuccess: suspend (T) -> Unit = {},
    onError: suspend (ErrorType, TransferError) -> Unit = { _, _ -> }
) = runAsync(block, onSuccess, onError)

/**
 * The same for a block given as the receiver.
 */
@JvmName("dispatchBlockWithDefaults")
suspend fun <T> (suspend () -> TransferResult).dispatchWithDefaults(
    onSuccess: suspend (T) -> Unit = {},
    onError: suspend (ErrorType, TransferError) -> Unit = { _, _ -> }
) = runAsync(this, onSuccess, onError)
