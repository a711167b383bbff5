/*
 * Sends an rdfa header taken from AppPreferences on every request, replacing any rdfa header that
 * is already present.
 */
package app.network.interceptor

import okhttp3.Response
import okhttp3.Interceptor
import app.preferences2.AppPreferences

/**
 * Interceptor to add the RDFA id from the preferences.
 */
internal class RdfaInterceptor(
    defaultPreferences: AppPreferences
) : Interceptor {

    /**
     * This value is read once, when the interceptor is constructed, so every request from this
     * instance carries that same value.
     */
    private val rdfaId = defaultPreferences.rdfaId

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .removeHeader(HEADER_RDFA)
            .addHeader(HEADER_RDFA, rdfaId)
            .build()
        return chain.proceed(request)
    }

    private companion object {
        const val HEADER_RDFA = "rdfa"
    }
}
