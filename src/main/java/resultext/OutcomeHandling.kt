package resultext

import app.dispatchers.TransferResult
import app.logging2.Logger2

/** Hands a click's result on: a failure is logged, a success needs nothing more. */
fun handleOutcome(result: TransferResult) {
    if (result is TransferResult.Failure) Logger2.logErrorDetails(result.error, tag = "handleOutcome")
}
