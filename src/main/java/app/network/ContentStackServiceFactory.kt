package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import environment.EnvironmentSettings

class ContentStackServiceFactory(
    private val retrofitBuilder: Retrofit.Builder,
    private val environmentInterceptor: EnvironmentInterceptor
) : ApiServiceFactory {
    /**
     * Each call builds a new client holding only the environment interceptor, so every service
     * from here targets the content stack (at the backend's base URL setting) with that parameter.
     */
    override fun <T : Any> create(kClass: Class<T>): T = OkHttpClient.Builder()
        .addInterceptor(environmentInterceptor)
        .build()
        .let { client ->
            retrofitBuilder
                .baseUrl(EnvironmentSettings.backendBaseUrl)
                .client(client)
                .build()
        }
        .create(kClass)
}
