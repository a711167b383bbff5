package app.network.interceptor

import WD.D_2
import WD.w_2
import java.util.UUID

/**
 * Interceptor to add an unique Correlation-Id
 */
internal class CorrelationIdInterceptor : w_2 {

    /**
     * A new random UUID is made on every call, so no two requests passing through here share a
     * correlation id.
     */
    override fun a(chain: w_2.a_2): D_2 {
        val request = chain.request()
            .i()
            .h(HEADER_CORRELATION_ID)
            .a(HEADER_CORRELATION_ID, UUID.randomUUID().toString())
            .b()
        return chain.a(request)
    }

    private companion object {
        const val HEADER_CORRELATION_ID = "Correlation-Id"
    }
}
