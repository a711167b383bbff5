package app.concurrent2

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferGatewayError
import app.dispatchers.TransferGatewayExtension
import app.dispatchers.TransferResult
import de.mineto.app.transfer.model.TransferErrorDetails

/**
 * The failure for the errors a gateway answered with: the status from the first error's HTTP code
 * (401/403 authorization, 404 not found, 409 conflict, any other a user error), the messages joined.
 */
fun TransferResult.Companion.gatewayError(
    errors: List<TransferGatewayError>,
    extension: TransferGatewayExtension? = null,
): TransferResult.Failure {
    val message = errors.joinToString("; ") { it.message }
    val status = when (errors.firstOrNull()?.code) {
        401, 403 -> ErrorType.AUTHORIZATION_ERROR
        404 -> ErrorType.NOT_FOUND
        409 -> ErrorType.RESOURCE_CONFLICT
        else -> ErrorType.USER_ERROR
    }
    return TransferResult.Failure(status, TransferError(message, IllegalStateException(message), extension?.let { TransferErrorDetails(extensions = it) }))
}

/** A gateway answer with neither data nor errors. */
fun TransferResult.Companion.invalidResponse(message: String): TransferResult.Failure = error(message)
