/*
 * Attaches a stored gateway token to outgoing requests and stores a replacement token when the
 * response carries one. Both steps are gated on sessionProvider.isLoading().
 */
package app.network.interceptor

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import app.prefs.ReweIdTokenStore
import viewmodel.BonusViewModel

/**
 * Interceptor to add and save rd-gateway-token
 */
internal class RdGatewayTokenInterceptor(
    private val tokenStore: ReweIdTokenStore,
    private val sessionProvider: BonusViewModel
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Any Rd-Gateway-Token already on the request is dropped, so the only value that can be
        // sent is the stored one.
        val request = chain.request()
            .newBuilder()
            .removeHeader(HEADER_RD_GATEWAY_TOKEN)
        val token = tokenStore.getReweIdToken()
        // The stored token is sent only while sessionProvider.isLoading() is true; that flag is what
        // addGatewayToken receives as isLoggedIn.
        val response = chain.proceed(request.addGatewayToken(token, sessionProvider.isLoading()).build())
        // A response without Set-Rd-Gateway-Token leaves the store untouched. isLoading() is
        // queried again here, so its value may differ from the one used when the request was
        // built.
        response.headers[HEADER_SET_RD_GATEWAY_TOKEN]?.let {
            if (sessionProvider.isLoading()) tokenStore.setReweIdToken(it)
        }
        return response
    }

    private fun Request.Builder.addGatewayToken(
        token: String?,
        isLoggedIn: Boolean
    ) = this.apply {
        // A null token or a false flag leaves the builder unchanged, and the request then goes out
        // with no gateway token at all.
        if (token != null && isLoggedIn) {
            addHeader(HEADER_RD_GATEWAY_TOKEN, token)
        }
    }

    private companion object {
        const val HEADER_RD_GATEWAY_TOKEN = "Rd-Gateway-Token"
        const val HEADER_SET_RD_GATEWAY_TOKEN = "Set-Rd-Gateway-Token"
    }
}
