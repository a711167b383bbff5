package app.concurrent2

import app.dispatchers.TransferResult

/**
 * A Success carries on with what [block] makes of its data (as T); a Failure is passed on unchanged.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T> TransferResult.mapSuccess(block: (T) -> Any?): TransferResult =
    when (this) {
        is TransferResult.Success -> TransferResult.success(block(data as T))
        is TransferResult.Failure -> this
    }

/**
 * All Successes give one Success with their data in order; otherwise the first Failure.
 */
fun List<TransferResult>.combineResults(): TransferResult =
    firstOrNull { it is TransferResult.Failure } ?: TransferResult.success(map { (it as TransferResult.Success).data })
