/*
 * Builds Retrofit services for the fixed pixel host, whose base URL is set on the injected builder
 * before each build.
 */
package app.network

import retrofit2.Retrofit

class PixelServiceFactory(
    private val retrofitBuilder: Retrofit.Builder
) : ApiServiceFactory {
    override fun <T : Any> create(kClass: Class<T>): T = retrofitBuilder
        .baseUrl(PIXEL_BASE_URL)
        .build()
        .create(kClass)

    companion object {
        private const val PIXEL_BASE_URL = "https://pixel.de-config.sensic.net/"
    }
}
