package resultutils

import app.dispatchers.TransferResult

/** This result when it is a success; for a failure, the result of [block] run on it instead. */
inline fun TransferResult.recoverOnFailure(block: (TransferResult.Failure) -> TransferResult): TransferResult = when (this) {
    is TransferResult.Success -> this
    is TransferResult.Failure -> block(this)
}
