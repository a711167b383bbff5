/*
 * Builds a TransferResult from a Retrofit response for the status the caller has already matched.
 * The success builders wrap the body or Unit, and each error builder hands its ErrorType to
 * failure, so all failures share one shape.
 */
package app.http

import app.concurrent2.success
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import retrofit2.HttpException
import retrofit2.Response

/**
 * Results for an HTTP response by its status: 2xx answers carry the body, error statuses a Failure
 * whose error holds an HttpException and the gateway's error details.
 */
object ErrorFactory {

    fun created(response: Response<*>): TransferResult = TransferResult.success(response.body())

    /**
     * The body is ignored, so the result's data is Unit even if the response carried content.
     */
    fun noContent(response: Response<*>): TransferResult = TransferResult.success(Unit)

    fun badRequest(response: Response<*>): TransferResult = failure(ErrorType.USER_ERROR, response)

    fun unauthorized(response: Response<*>): TransferResult = failure(ErrorType.AUTHORIZATION_ERROR, response)

    fun notFound(response: Response<*>): TransferResult = failure(ErrorType.NOT_FOUND, response)

    fun requestTimeout(response: Response<*>): TransferResult = failure(ErrorType.TIMEOUT_ERROR, response)

    fun conflict(response: Response<*>): TransferResult = failure(ErrorType.RESOURCE_CONFLICT, response)

    fun unexpectedStatus(response: Response<*>): TransferResult = failure(ErrorType.GENERAL_ERROR, response)

    private fun failure(status: ErrorType, response: Response<*>): TransferResult.Failure {
        val cause = HttpException(response)
        // When the exception has no message, the text is "HTTP " plus the status code, e.g. "HTTP
        // 409". The details come from the error body, which can only be read once.
        return TransferResult.Failure(status, TransferError(cause.message ?: "HTTP ${response.code()}", cause, ResponseErrors.errorBody(response)))
    }
}
