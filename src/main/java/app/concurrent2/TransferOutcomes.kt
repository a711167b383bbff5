package app.concurrent2

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import retrofit2.HttpException

/**
 * Builders of TransferResult, reached as `TransferResult.success(data)`, `TransferResult.failure(e)` …
 * A Success always carries ErrorType.SUCCESS; a Failure carries the status its cause maps to.
 */
fun <T> TransferResult.Companion.success(data: T): TransferResult.Success =
    TransferResult.Success(ErrorType.SUCCESS, data)

fun <T> TransferResult.Companion.successOf(data: T): TransferResult.Success = success(data)

/**
 * The failure for an exception; its status tells cancellation, timeout, network, HTTP and other
 * errors apart (see errorTypeOf).
 */
fun <T> TransferResult.Companion.fromException(exception: Throwable): TransferResult.Failure =
    TransferResult.Failure(errorTypeOf(exception), TransferError.create(exception))

fun TransferResult.Companion.failure(exception: Exception): TransferResult.Failure =
    fromException<Unit>(exception)

fun TransferResult.Companion.failure(throwable: Throwable): TransferResult.Failure =
    fromException<Unit>(throwable)

fun TransferResult.Companion.failure(error: TransferError): TransferResult.Failure =
    TransferResult.Failure(errorTypeOf(error.cause), error)

fun TransferResult.Companion.failure(message: String, cause: Throwable): TransferResult.Failure =
    TransferResult.Failure(errorTypeOf(cause), TransferError(message, cause))

fun TransferResult.Companion.failureOf(exception: Throwable): TransferResult.Failure =
    fromException<Unit>(exception)

fun TransferResult.Companion.failureOf(message: String): TransferResult.Failure = error(message)

fun TransferResult.Companion.asFailure(exception: Throwable): TransferResult.Failure =
    fromException<Unit>(exception)

/**
 * A GENERAL_ERROR failure with the given message; its cause is an IllegalStateException of that
 * message unless one is passed.
 */
fun TransferResult.Companion.error(
    message: String,
    cause: Throwable = IllegalStateException(message),
): TransferResult.Failure = TransferResult.Failure(ErrorType.GENERAL_ERROR, TransferError(message, cause))

fun TransferResult.Companion.error(exception: Throwable): TransferResult.Failure =
    fromException<Unit>(exception)

/**
 * The status for a cause. Cancellation wins over everything; HTTP errors map by status code;
 * unreachable hosts and broken connections are network errors, other I/O errors are IO_ERROR.
 */
fun errorTypeOf(throwable: Throwable?): ErrorType = when (throwable) {
    null -> ErrorType.GENERAL_ERROR
    is CancellationException -> ErrorType.CANCELED
    is SocketTimeoutException, is TimeoutException -> ErrorType.TIMEOUT_ERROR
    is HttpException -> when (throwable.code()) {
        401, 403 -> ErrorType.AUTHORIZATION_ERROR
        404 -> ErrorType.NOT_FOUND
        408 -> ErrorType.TIMEOUT_ERROR
        409 -> ErrorType.RESOURCE_CONFLICT
        in 400..499 -> ErrorType.USER_ERROR
        else -> ErrorType.GENERAL_ERROR
    }
    is UnknownHostException, is ConnectException, is NoRouteToHostException, is SocketException,
    is SSLException, is InterruptedIOException -> ErrorType.NETWORK_ERROR
    is IOException -> ErrorType.IO_ERROR
    else -> ErrorType.GENERAL_ERROR
}

/**
 * A failure the user's own input caused (a rule the request broke, not a fault): USER_ERROR with
 * the message.
 */
fun TransferResult.Companion.failure(message: String): TransferResult.Failure =
    TransferResult.Failure(ErrorType.USER_ERROR, TransferError(message))
