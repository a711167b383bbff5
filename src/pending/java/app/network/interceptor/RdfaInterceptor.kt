package app.network.interceptor

import WD.D_2
import WD.w_2
import app.preferences2.AppPreferences

/**
 * Interceptor to add the RDFA id from the preferences.
 */
internal class RdfaInterceptor(
    defaultPreferences: AppPreferences
) : w_2 {

    /**
     * The id is read once, when the interceptor is built, and the same value is sent on every
     * request after that.
     */
    private val rdfaId = defaultPreferences.rdfaId

    override fun a(chain: w_2.a_2): D_2 {
        val request = chain.request()
            .i()
            .h(HEADER_RDFA)
            .a(HEADER_RDFA, rdfaId)
            .b()
        return chain.a(request)
    }

    private companion object {
        const val HEADER_RDFA = "rdfa"
    }
}
