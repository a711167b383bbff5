/*
 * Builds Retrofit services against the environment's API base URL, which is set on the injected
 * builder itself before each build.
 */
package app.network

import environment.EnvironmentUrls
import retrofit2.Retrofit

class EnvironmentServiceFactory(
    private val retrofitBuilder: Retrofit.Builder,
    private val environmentUrls: EnvironmentUrls
) : ApiServiceFactory {
    override fun <T : Any> create(kClass: Class<T>): T = retrofitBuilder
        .baseUrl(environmentUrls.apiBaseUrl)
        .build()
        .create(kClass)
}
