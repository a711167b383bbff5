/*
 * Rebuilds every outgoing request with the environment query parameter from EnvironmentUrls added
 * to its URL, then passes it on down the chain. Only the URL changes.
 */
package app.network

import environment.EnvironmentUrls
import okhttp3.Interceptor
import okhttp3.Response

class EnvironmentInterceptor(
    private val environmentUrls: EnvironmentUrls
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.applyEnvironmentParameter()

    /**
     * addQueryParameter appends, so a request that already has this name in its query ends up with
     * two entries.
     */
    private fun Interceptor.Chain.applyEnvironmentParameter(): Response =
        request().url
            .newBuilder()
            .addQueryParameter(
                environmentUrls.environmentQueryName,
                environmentUrls.environmentQueryValue
            )
            .build()
            .let {
                request()
                    .newBuilder()
                    .url(it)
                    .build()
            }
            .let(::proceed)
}
