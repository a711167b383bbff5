/*
 * Coil interceptor that swaps an AkamaiImage request's data for a concrete HttpUrl built with the
 * size the chain has resolved; requests carrying any other data pass on unchanged.
 */
package de.mineto.app.style.composable.view.image.coil.interceptor

import coil.intercept.Interceptor
import coil.request.ImageResult
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage
import de.mineto.app.style.composable.view.image.coil.util.AkamaiUtil

public class AkamaiInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = if (chain.request.data is AkamaiImage) {
            val model = chain.request.data as AkamaiImage
            // The chain's resolved size feeds the crop, downsize or fit parameters, so the URL
            // matches the target being loaded.
            val transformed = AkamaiUtil.createHttpUrl(model, chain.size)

            chain.request
                .newBuilder()
                .data(transformed)
                .build()
        } else {
            chain.request
        }

        return chain.proceed(request)
    }
}
