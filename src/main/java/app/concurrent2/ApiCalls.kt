/*
 * Turns one suspending HTTP call into a TransferResult: a returned Response is classified by
 * status code through ErrorFactory, and a thrown exception becomes a Failure. Codes that
 * mapHttpError does not list fall back to the StatusCodes group checks in errorForStatus.
 */
package app.concurrent2

import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.http.ErrorFactory
import app.http.ResponseErrors
import app.http.StatusCodes
import retrofit2.Response

object ApiCalls {

    /**
     * Groups are tested in order and the first match wins; a code that no group claims goes to
     * unexpectedStatus.
     */
    private fun errorForStatus(response: Response<*>): TransferResult =
        when {
            StatusCodes.isGroupOne(response.code()) -> ErrorFactory.created(response)
            StatusCodes.isGroupTwo(response.code()) -> ErrorFactory.created(response)
            StatusCodes.isGroupThree(response.code()) -> ErrorFactory.created(response)
            StatusCodes.isGroupFour(response.code()) -> ErrorFactory.badRequest(response)
            StatusCodes.isGroupFive(response.code()) -> ErrorFactory.unexpectedStatus(response)
            else -> ErrorFactory.unexpectedStatus(response)
        }

    private fun mapHttpError(response: Response<*>): TransferResult =
        when (response.code()) {
            // 200 and 201 also go through ErrorFactory; 404 gives notFound, while an unlisted code
            // such as 418 goes on to errorForStatus.
            200,
            201 -> ErrorFactory.created(response)
            204 -> ErrorFactory.noContent(response)
            400 -> ErrorFactory.badRequest(response)
            401 -> ErrorFactory.unauthorized(response)
            403 -> ErrorFactory.badRequest(response)
            404 -> ErrorFactory.notFound(response)
            405 -> ErrorFactory.badRequest(response)
            408 -> ErrorFactory.requestTimeout(response)
            409 -> ErrorFactory.conflict(response)
            503,
            504 -> ErrorFactory.unexpectedStatus(response)
            else -> errorForStatus(response)
        }

    suspend fun safeApiCall(
        companion: TransferResult.Companion,
        function: suspend () -> Response<*>
    ): TransferResult {
        var response: Response<*>? = null
        try {
            response = function()
            return mapHttpError(response)
        } catch (exception: Exception) {
            // response is still null if function itself threw, so the error body is read only when
            // a Response already existed.
            val errorBody = response?.let { ResponseErrors.errorBody(it) }
            return TransferResult.Failure(errorTypeOf(exception), TransferError.create(exception, errorBody))
        }
    }
}

/**
 * Lets callers write TransferResult.safeApiCall { ... }.
 */
suspend fun TransferResult.Companion.safeApiCall(function: suspend () -> Response<*>): TransferResult =
    ApiCalls.safeApiCall(this, function)
