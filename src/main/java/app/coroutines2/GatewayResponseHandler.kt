/*
 * Turns the raw result of a gateway call into one TransferResult. Each public extension wraps the
 * call in TransferResult.safeApiCall and passes that result to a private handler. A Failure is
 * rebuilt with the same status and error. For a Success, the handler casts the data to the gateway
 * response type and maps its errors through CacheProvider. The errors-first handlers let any
 * mapped error win over data, and the data-first handler lets non-null data win over errors. The
 * extension variants also pass a matching HTTP extension through GatewayExtensionMapper.
 */
package app.coroutines2

import de.mineto.app.remote.response.RemoteGatewayResponse
import de.mineto.app.remote.response.RemoteGatewayResponseWithExtensions
import cache.CacheProvider
import gatewaymapper.GatewayExtensionMapper
import app.concurrent2.fromException
import app.concurrent2.gatewayError
import app.concurrent2.invalidResponse
import app.concurrent2.safeApiCall
import app.concurrent2.success
import retrofit2.Response
import app.dispatchers.TransferResult

/**
 * Errors beat data: a body with data and one error yields gatewayError, carrying the mapped
 * extension for that error's path.
 */
suspend fun TransferResult.Companion.requestErrorsFirstWithExtensions(
    extensionMapper: GatewayExtensionMapper,
    gatewayCall: suspend () -> Response<out RemoteGatewayResponseWithExtensions<*, *>>
): TransferResult = handleErrorsFirstWithExtensions(TransferResult.safeApiCall(gatewayCall), extensionMapper)

/**
 * Same errors-first order as above, but without extensions, so gatewayError gets only the mapped
 * errors.
 */
suspend fun TransferResult.Companion.requestErrorsFirst(
    gatewayCall: suspend () -> Response<out RemoteGatewayResponse<*>>
): TransferResult = handleErrorsFirst(TransferResult.safeApiCall(gatewayCall))

/**
 * Data beats errors: a body with data and one error yields success, unlike
 * requestErrorsFirstWithExtensions.
 */
suspend fun TransferResult.Companion.requestDataFirstWithExtensions(
    extensionMapper: GatewayExtensionMapper,
    gatewayCall: suspend () -> Response<out RemoteGatewayResponseWithExtensions<*, *>>
): TransferResult = handleDataFirstWithExtensions(
    TransferResult.safeApiCall(gatewayCall),
    extensionMapper
)

private fun handleErrorsFirstWithExtensions(
    response: TransferResult,
    extensionMapper: GatewayExtensionMapper
): TransferResult = when (response) {
    is TransferResult.Success -> try {
        val gatewayResponse = response.data as RemoteGatewayResponseWithExtensions<*, *>
        val gatewayErrors = CacheProvider().map(gatewayResponse.errors)
        when (gatewayErrors.isNotEmpty()) {
            true -> {
                // Attaches the HTTP extension whose path equals the first error's path. No
                // matching entry, null extensions or null http give the mapper a null argument.
                val firstExtension = gatewayResponse.extensions?.http?.firstOrNull {
                    it.path == gatewayErrors.first().path
                }
                val mappedErrorExtension = extensionMapper.map(firstExtension)
                TransferResult.gatewayError(gatewayErrors, mappedErrorExtension)
            }

            false -> {
                // Reached only with zero mapped errors; null data then counts as an invalid
                // response rather than an empty success.
                gatewayResponse.data?.let {
                    TransferResult.success(it)
                } ?: TransferResult.invalidResponse(message = "handleErrorsFirst with extensions: No Errors and no Data found for gateway response")
            }
        }
    } catch (exception: Exception) {
        // Cast failures and mapper exceptions end up here instead of escaping.
        TransferResult.fromException(exception)
    }

    is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
}

private fun handleErrorsFirst(
    response: TransferResult
): TransferResult = when (response) {
    is TransferResult.Success -> try {
        val safeResponse = response.data as RemoteGatewayResponse<*>
        val gatewayErrors = CacheProvider().map(safeResponse.errors)
        when (gatewayErrors.isNotEmpty()) {
            // Unlike the extension variant, no HTTP extension is looked up here.
            true -> TransferResult.gatewayError(gatewayErrors)
            false -> {
                safeResponse.data?.let {
                    TransferResult.success(it)
                } ?: TransferResult.invalidResponse(message = "Default handleErrorsFirst: No Errors and no Data found for gateway response")
            }
        }
    } catch (exception: Exception) {
        TransferResult.fromException(exception)
    }

    is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
}

private fun handleDataFirstWithExtensions(
    response: TransferResult,
    extensionMapper: GatewayExtensionMapper
): TransferResult = when (response) {
    is TransferResult.Success -> try {
        val gatewayResponse = response.data as RemoteGatewayResponseWithExtensions<*, *>
        // Non-null data returns at once, so errors and extensions are mapped only when data is
        // null.
        gatewayResponse.data?.let {
            TransferResult.success(it)
        } ?: kotlin.run {
            val gatewayErrors = CacheProvider().map(gatewayResponse.errors)
            // takeIf keeps the lambda below from calling first() on an empty error list, which
            // would throw NoSuchElementException; with no errors, firstExtension is null.
            val firstExtension = gatewayResponse.extensions?.http?.takeIf { gatewayErrors.isNotEmpty() }?.firstOrNull {
                it.path == gatewayErrors.first().path
            }
            val mappedErrorExtension = extensionMapper.map(firstExtension)
            // Null data together with zero mapped errors gives invalidResponse.
            when (gatewayErrors.isNotEmpty()) {
                true -> TransferResult.gatewayError(gatewayErrors, mappedErrorExtension)
                false -> TransferResult.invalidResponse(message = "handleDataFirst with extensions: No Errors and no Data found for gateway response")
            }
        }
    } catch (exception: Exception) {
        TransferResult.fromException(exception)
    }

    is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
}
