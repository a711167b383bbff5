package de.mineto.app.core.images

import e5.h_2
import glide.AkamaiOptions
import java.io.InputStream
import k5.n_2
import k5.o_2
import k5.r_2
import l5.a_2

class AkamaiGlideLoader(
    concreteLoader: n_2<k5.h_2, InputStream>,
) : a_2<AkamaiOptions>(concreteLoader) {
    /**
     * Returns true only for models whose url passes isAkamaiUrl.
     */
    override fun a(model: AkamaiOptions) = model.handles()

    override fun f(
        model: AkamaiOptions,
        width: Int,
        height: Int,
        options: h_2,
    ) = model.buildUrl(width, height)

    /**
     * Parameters are appended in a fixed order: crop, then fit, then webp. Crop and fit both use
     * the same width and height.
     */
    private fun AkamaiOptions.buildUrl(
        width: Int,
        height: Int,
    ): String =
        ImageUrlBuilder(url)
            .apply {
                if (crop) withCrop(width, height)
                if (fitAround) withFit(width, height)
                if (asWebP) withWebp()
            }.url

    private fun AkamaiOptions.handles() = ImageUrlBuilder.isAkamaiUrl(url)

    class AkamaiGlideLoaderFactory : o_2<AkamaiOptions, InputStream> {
        override fun d(multiFactory: r_2) =
            AkamaiGlideLoader(
                multiFactory.d(
                    k5.h_2::class.java,
                    InputStream::class.java,
                ),
            )

        // The factory holds nothing, so there is nothing to release.
        override fun teardown() {}
    }
}
