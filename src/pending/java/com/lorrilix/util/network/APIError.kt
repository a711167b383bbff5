/*
 * Turns a transport failure into a ResourceError: timeouts become TIMEOUT, JSON parse failures
 * SERVER, and any other throwable CONNECTION.
 */
package com.lorrilix.util.network

import com.google.gson.JsonParseException
import com.lorrilix.util.resource.ResourceError
import java.net.SocketTimeoutException

class APIError {

    companion object {
        /**
         * Lets Java callers write APIError.getResourceError without going through Companion.
         */
        @JvmStatic
        fun getResourceError(t: Throwable): ResourceError {
            return when (t) {
                is SocketTimeoutException -> ResourceError.getError(ResourceError.Type.TIMEOUT)
                is JsonParseException     -> ResourceError.getError(ResourceError.Type.SERVER)
                else                      -> ResourceError.getError(ResourceError.Type.CONNECTION)
            }
        }
    }
}
