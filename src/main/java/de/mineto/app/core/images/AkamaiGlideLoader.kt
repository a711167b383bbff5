/*
 * Glide model loader that turns an AkamaiOptions model into a sized image URL. handles accepts a
 * model only when ImageUrlBuilder.isAkamaiUrl matches its url. getUrl passes Glide's target width
 * and height to ImageUrlBuilder, and BaseGlideUrlLoader hands the resulting string to the
 * GlideUrl-to-InputStream loader that the factory takes from Glide's registry.
 */
package de.mineto.app.core.images

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import glide.AkamaiOptions
import java.io.InputStream

class AkamaiGlideLoader(
    concreteLoader: ModelLoader<GlideUrl, InputStream>,
) : BaseGlideUrlLoader<AkamaiOptions>(concreteLoader) {
    override fun handles(model: AkamaiOptions) = model.handles()

    override fun getUrl(
        model: AkamaiOptions,
        width: Int,
        height: Int,
        options: Options,
    ) = model.buildUrl(width, height)

    private fun AkamaiOptions.buildUrl(
        width: Int,
        height: Int,
    ): String =
        ImageUrlBuilder(url)
            .apply {
                // The flags are independent and append in this order, so crop and fitAround
                // together at 300x200 give url?crop=300:200;*,*&fit=around|300:200.
                if (crop) withCrop(width, height)
                if (fitAround) withFit(width, height)
                if (asWebP) withWebp()
            }.url

    // Named apart on the JVM from the overridden handles(model), which has the same signature.
    @JvmName("handlesUrl")
    private fun AkamaiOptions.handles() = ImageUrlBuilder.isAkamaiUrl(url)

    class AkamaiGlideLoaderFactory : ModelLoaderFactory<AkamaiOptions, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) =
            AkamaiGlideLoader(
                multiFactory.build(
                    GlideUrl::class.java,
                    InputStream::class.java,
                ),
            )

        override fun teardown() {}
    }
}
