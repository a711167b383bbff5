package app.network.interceptor

import WD.D_2
import WD.w_2
import app.useragent.ClientInfo2

/**
 * Interceptor to add user-agent
 */
internal class UserAgentInterceptor(
    private val userAgent: ClientInfo2
) : w_2 {
    override fun a(chain: w_2.a_2): D_2 {
        // The header text is whatever userAgent.toString() returns, so that method defines the
        // sent value.
        val modifiedRequest = chain.request()
            .i()
            .h(USER_AGENT)
            .a(USER_AGENT, userAgent.toString())
            .b()

        return chain.a(modifiedRequest)
    }

    private companion object {
        const val USER_AGENT = "user-agent"
    }
}
