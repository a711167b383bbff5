package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ContentStackServiceFactory(
    private val retrofitBuilder: Retrofit.Builder,
    private val environmentInterceptor: EnvironmentInterceptor
) : ApiServiceFactory {
    /**
     * Each call builds a new client holding only the environment interceptor, so every service
     * from here targets the EU CDN with that parameter.
     */
    override fun <T : Any> create(kClass: Class<T>): T = OkHttpClient.Builder()
        .addInterceptor(environmentInterceptor)
        .build()
        .let { client ->
            retrofitBuilder
                .baseUrl(CONTENT_STACK_EU_CDN)
                .client(client)
                .build()
        }
        .create(kClass)

    private companion object {
        const val CONTENT_STACK_EU_CDN = "https://eu-cdn.contentstack.com/v3/"
    }
}
