/*
 * Error subtype holding an HTTP status code and an optional parsed body; its message is always
 * "Server returned <code>".
 */
package com.mineto.digital.msco.util

import com.mineto.digital.msco.util.network.response.BaseError

data class HttpError(
    val statusCode: Int,
    val error: BaseError? = null
) : Error("Server returned $statusCode")
