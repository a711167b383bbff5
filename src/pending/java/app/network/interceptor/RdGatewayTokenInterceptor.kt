package app.network.interceptor

import WD.B_2
import WD.D_2
import WD.w_2
import app.prefs.IdTokenStore
import viewmodel.BonusViewModel

/**
 * Interceptor to add and save rd-gateway-token
 */
internal class RdGatewayTokenInterceptor(
    private val tokenStore: IdTokenStore,
    private val sessionProvider: BonusViewModel
) : w_2 {

    override fun a(chain: w_2.a_2): D_2 {
        val request = chain.request()
            .i()
            .h(HEADER_RD_GATEWAY_TOKEN)
        val token = tokenStore.idToken
        // The stored token is sent only while sessionProvider.isLoading is true; that flag is what
        // addGatewayToken receives as isLoggedIn.
        val response = chain.a(request.addGatewayToken(token, sessionProvider.isLoading).b())
        response.E1().e(HEADER_SET_RD_GATEWAY_TOKEN)?.let {
            // A token from the response is saved only if isLoading is still true when the response
            // arrives; otherwise it is dropped.
            if (sessionProvider.isLoading) tokenStore.idToken = it
        }
        return response
    }

    private fun B_2.a_2.addGatewayToken(
        token: String?,
        isLoggedIn: Boolean
    ) = this.apply {
        // A null token or a false flag leaves the request without this header.
        if (token != null && isLoggedIn) {
            a(HEADER_RD_GATEWAY_TOKEN, token)
        }
    }

    private companion object {
        const val HEADER_RD_GATEWAY_TOKEN = "Rd-Gateway-Token"
        const val HEADER_SET_RD_GATEWAY_TOKEN = "Set-Rd-Gateway-Token"
    }
}
