/*
 * Helpers that turn TransferResult values into callback calls. The pair, triple and single-call
 * functions run their work inside coroutineScope and pass the data of Success results to a success
 * callback, or a TransferError to a failure callback. Any Exception thrown in the scope, including
 * one from a callback, is turned into a TransferError through TransferResult.fromException. fold
 * does the same dispatch for a result already in hand, with no catching.
 */
package app.concurrent2

import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.dispatchers.ErrorType
import parallel.fetchPair
import parallel.fetchTriple

/**
 * The pair goes to fetchPair as one value, and both results are inspected only after that returns.
 */
suspend fun <A, B> unfoldPair(
    pair: Pair<A, B>,
    onSuccess: (A, B) -> Unit,
    onFailure: (TransferError) -> Unit
) {
    try {
        coroutineScope {
            val (first, second) = fetchPair(pair)
            
            when {
                // The null test comes first, so a missing result is reported with a fixed message
                // even when the other result is a Failure.
                first == null || second == null -> {
                    onFailure(TransferError("Failure happened while unfolding transfer"))
                }
                first is TransferResult.Failure -> {
                    onFailure(first.error)
                }
                second is TransferResult.Failure -> {
                    onFailure(second.error)
                }
                first is TransferResult.Success && second is TransferResult.Success -> {
                    // A and B are erased, so a wrong type is not caught here; a ClassCastException
                    // can surface later where onSuccess uses the value.
                    onSuccess(first.data as A, second.data as B)
                }
                else -> { /* no-op catch-all for any exotic combinations */ }
            }
        }
    } catch (e: Exception) {
        // If onSuccess throws, onFailure also runs, because the catch wraps the callbacks too.
        onFailure(TransferResult.fromException(e).error)
    }
}

/**
 * The three calls run side by side; their Success data go to onSuccess (cast to A, B, C), or the
 * first missing result or Failure (in the triple's order), or a thrown exception, to onError.
 */
suspend fun <A, B, C> unfoldTriple(
    triple: Triple<suspend () -> TransferResult, suspend () -> TransferResult, suspend () -> TransferResult>,
    onSuccess: suspend (A, B, C) -> Unit,
    onError: suspend (ErrorType, TransferError) -> Unit
) {
    try {
        coroutineScope {
            val (first, second, third) = fetchTriple(triple)
            when {
                first == null || second == null || third == null -> {
                    // No result carries a status here, so GENERAL_ERROR is supplied.
                    onError(ErrorType.GENERAL_ERROR, TransferError("Failure happened while unfolding transfer"))
                }
                first is TransferResult.Failure -> onError(first.status, first.error)
                second is TransferResult.Failure -> onError(second.status, second.error)
                third is TransferResult.Failure -> onError(third.status, third.error)
                first is TransferResult.Success && second is TransferResult.Success && third is TransferResult.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    onSuccess(first.data as A, second.data as B, third.data as C)
                }
                else -> {}
            }
        }
    } catch (e: Exception) {
        val failure = TransferResult.fromException(e)
        // The status and error both come from the same converted failure.
        onError(failure.status, failure.error)
    }
}

suspend fun <T> awaitAndDispatch(
    apiCall: suspend () -> TransferResult,
    onSuccess: suspend (T) -> Unit = {},
    onFailure: suspend (TransferError) -> Unit = {}
) {
    try {
        coroutineScope {
            // A failure inside apiCall is rethrown at await and reaches the outer catch.
            val result = this.async { apiCall() }.await()
            when (result) {
                is TransferResult.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    onSuccess(result.data as T)
                }
                is TransferResult.Failure -> {
                    onFailure(result.error)
                }
            }
        }
    } catch (e: Exception) {
        onFailure(TransferResult.fromException(e).error)
    }
}

/**
 * Being inline, the lambdas run in the caller's frame. An exception from them propagates, since
 * nothing here catches.
 */
inline fun <T> TransferResult.fold(
    success: (T) -> Unit = {},
    failure: (TransferError) -> Unit = { _ -> }
) {
    when (this) {
        is TransferResult.Success -> {
            @Suppress("UNCHECKED_CAST")
            success(data as T)
        }
        is TransferResult.Failure -> failure(error)
    }
}
