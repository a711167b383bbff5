package com.mineto.digital.msco.util.network

import R8.d_2
import com.google.gson.k_2
import com.mineto.digital.msco.util.resource.ResourceError
import java.io.EOFException
import java.net.SocketTimeoutException

class APIError {
    companion object {
        @JvmStatic
        fun getResourceError(t: Throwable): ResourceError =
                when (t) {
                    is SocketTimeoutException -> ResourceError.getError(ResourceError.Type.TIMEOUT)
                    is k_2, is d_2, is EOFException -> ResourceError.getError(ResourceError.Type.SERVER)
                    else -> ResourceError.getError(ResourceError.Type.CONNECTION)
                }
    }
}
