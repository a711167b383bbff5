/*
 * Stamps every outgoing request with a freshly generated random UUID in the Correlation-Id header
 * before passing it down the chain.
 */
package app.network.interceptor

import okhttp3.Response
import okhttp3.Interceptor
import java.util.UUID

/**
 * Interceptor to add an unique Correlation-Id
 */
internal class CorrelationIdInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Removing the header first means a Correlation-Id already set by the caller is replaced
        // rather than duplicated, since addHeader appends.
        val request = chain.request()
            .newBuilder()
            .removeHeader(HEADER_CORRELATION_ID)
            .addHeader(HEADER_CORRELATION_ID, UUID.randomUUID().toString())
            .build()
        return chain.proceed(request)
    }

    private companion object {
        const val HEADER_CORRELATION_ID = "Correlation-Id"
    }
}
