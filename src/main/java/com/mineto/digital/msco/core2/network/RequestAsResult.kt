/*
 * Wraps Ktor network calls so that failures come back as Result values instead of exceptions.
 * asResult runs any given block, and requestAsResult sends a request on the client and decodes the
 * body as T. Both map Ktor's 3xx, 4xx and 5xx response exceptions to HttpError, which carries the
 * status code and the first BaseError read from the body. An unknown host becomes ConnectionError
 * and any other exception becomes Error, while cancellation is rethrown. getBaseError is
 * @PublishedApi internal so that these public inline functions can call it.
 */
package com.mineto.digital.msco.core2.network

import logging.Logger

import com.mineto.digital.msco.util.ConnectionError
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.network.response.BaseError
import com.mineto.digital.msco.util.network.response.BaseResponse

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Because call is inlined, it may suspend. For example, a 404 thrown as ClientRequestException
 * yields HttpError with statusCode 404 and the parsed error, or null.
 */
suspend inline fun <T> asResult(call: () -> T): Result<T> {
    return try {
        val response = call()
        Success(response)
    } catch (e: RedirectResponseException) {
        HttpError(
            statusCode = e.response.status.value,
            error = e.response.getBaseError()
        )
    } catch (e: ClientRequestException) {
        HttpError(
            statusCode = e.response.status.value,
            error = e.response.getBaseError()
        )
    } catch (e: ServerResponseException) {
        HttpError(
            statusCode = e.response.status.value,
            error = e.response.getBaseError()
        )
    } catch (e: UnknownHostException) {
        Logger.d(e)
        ConnectionError(cause = e)
    } catch (e: CancellationException) {
        // This catch must stay above the catch for Exception. Without it, a cancelled coroutine
        // would be turned into an Error and the caller would keep running.
        throw e
    } catch (e: Exception) {
        Logger.d(e)
        Error(
            message = "Unexpected error during network call",
            cause = e
        )
    }
}

// Reads the first error of the response body, or null if the body cannot be parsed
@PublishedApi
internal suspend fun HttpResponse.getBaseError(): BaseError? {
    try {
        val json = ApiClient.json
        val errorResponse =
            json.decodeFromString<BaseResponse>(
                this.bodyAsText()
            )

        // Returns null when errors is null or empty. Any read or parse failure is logged and also
        // ends in null.
        return errorResponse.errors?.firstOrNull()
    } catch (e: Exception) {
        Logger.d(e)
    }
    return null
}

suspend inline fun <reified T> HttpClient.requestAsResult(
    block: HttpRequestBuilder.() -> Unit
): Result<T> {
    return try {
        // The reified T drives body decoding, so a body that fails to decode reaches the generic
        // Error branch.
        val response =
            this@requestAsResult.request(
                block =
                    block
            ).body<T>()
        Success(response)
    } catch (e: RedirectResponseException) {
        HttpError(
            statusCode = e.response.status.value,
            error = e.response.getBaseError()
        )
    } catch (e: ClientRequestException) {
        HttpError(
            statusCode = e.response.status.value,
            error = e.response.getBaseError()
        )
    } catch (e: ServerResponseException) {
        HttpError(
            statusCode = e.response.status.value,
            error = e.response.getBaseError()
        )
    } catch (e: UnknownHostException) {
        Logger.d(e)
        ConnectionError(cause = e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.d(e)
        Error(
            message = "Unexpected error during network call",
            cause = e,
        )
    }
}
