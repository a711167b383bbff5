/*
 * Replaces any user-agent header on each request with the string form of the injected
 * ClientUserAgent.
 */
package app.network.interceptor

import okhttp3.Response
import okhttp3.Interceptor
import app.useragent.ClientUserAgent

/**
 * Interceptor to add user-agent
 */
internal class UserAgentInterceptor(
    private val userAgent: ClientUserAgent
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // toString() is called for each request, so the value sent reflects the ClientUserAgent's
        // state at that moment.
        val modifiedRequest = chain.request()
            .newBuilder()
            .removeHeader(USER_AGENT)
            .addHeader(USER_AGENT, userAgent.toString())
            .build()

        return chain.proceed(modifiedRequest)
    }

    private companion object {
        const val USER_AGENT = "user-agent"
    }
}
