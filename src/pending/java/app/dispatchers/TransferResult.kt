package app.dispatchers

/**
 * Both outcomes carry a status; only Failure also carries a TransferError.
 */
sealed class TransferResult {
    abstract val status: ErrorType

    companion object

    data class Failure(override val status: ErrorType, val error: TransferError): TransferResult()
    data class Success(override val status: ErrorType, val data: Any?): TransferResult()
}
