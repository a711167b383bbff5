/*
 * Builds Retrofit services against the environment's alternative API base URL, which is set on the
 * injected builder before each build.
 */
package app.network

import environment.EnvironmentUrls
import retrofit2.Retrofit

class UrlServiceFactory(
    private val retrofitBuilder: Retrofit.Builder,
    private val environmentUrls: EnvironmentUrls
) : ApiServiceFactory {
    override fun <T : Any> create(kClass: Class<T>): T = retrofitBuilder
        .baseUrl(environmentUrls.alternativeApiBaseUrl)
        .build()
        .create(kClass)
}
