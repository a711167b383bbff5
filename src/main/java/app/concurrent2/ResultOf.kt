package app.concurrent2

import app.dispatchers.TransferResult

/**
 * Runs [block]: its value as a success, an exception it throws as the failure for that exception.
 */
inline fun <T> resultOf(block: () -> T): TransferResult =
    try {
        TransferResult.success(block())
    } catch (e: Exception) {
        TransferResult.fromException<T>(e)
    }

inline fun <T> TransferResult.Companion.resultOf(block: () -> T): TransferResult = app.concurrent2.resultOf(block)
