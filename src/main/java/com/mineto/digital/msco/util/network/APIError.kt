/*
 * Maps a transport-level Throwable to a ResourceError. Timeouts become TIMEOUT, and JSON parse,
 * HTTP and end-of-stream exceptions become SERVER. Every other throwable becomes CONNECTION.
 */
package com.mineto.digital.msco.util.network

import com.google.gson.JsonParseException
import com.mineto.digital.msco.util.resource.ResourceError
import retrofit2.HttpException
import java.io.EOFException
import java.net.SocketTimeoutException

class APIError {
    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun getResourceError(t: Throwable): ResourceError =
                when (t) {
                    is SocketTimeoutException -> ResourceError.getError(ResourceError.Type.TIMEOUT)
                    is JsonParseException, is HttpException, is EOFException -> ResourceError.getError(ResourceError.Type.SERVER)
                    else -> ResourceError.getError(ResourceError.Type.CONNECTION)
                }
    }
}
