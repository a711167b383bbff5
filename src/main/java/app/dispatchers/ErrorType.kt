package app.dispatchers

/**
 * The status a TransferResult carries: SUCCESS for a Success, one of the error kinds for a Failure.
 */
enum class ErrorType {
    SUCCESS,
    GENERAL_ERROR,
    UNKNOWN,
    NETWORK_ERROR,
    TIMEOUT_ERROR,
    IO_ERROR,
    CANCELED,
    AUTHORIZATION_ERROR,
    USER_ERROR,
    NOT_FOUND,
    RESOURCE_CONFLICT,
    MARKET_NOT_FOUND,
    WRONG_CODE_SCANNED,
}
