/*
 * Turns an AkamaiImage into the URL to fetch. When the URL contains the CDN host, a scale-type
 * parameter derived from the target size is appended, followed by output format and then quality.
 * Any other URL is only parsed and returned without added parameters. The builder helpers each
 * return the builder, so createHttpUrl can chain them in that fixed order.
 */
package de.mineto.app.style.composable.view.image.coil.util

import coil.size.Dimension
import coil.size.Size
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

public object AkamaiUtil {
    // Default Akamai Image query keys
    private const val AKAMAI_CROP_QUERY_KEY = "crop"
    private const val AKAMAI_DOWNSIZE_QUERY_KEY = "downsize"
    private const val AKAMAI_FORMAT_QUERY_KEY = "output-format"
    private const val AKAMAI_QUALITY_QUERY_KEY = "output-quality"
    private const val AKAMAI_FIT_AROUND_QUERY_KEY = "fit"

    /**
     * Matched as a plain substring of the whole URL string, so it also matches when it appears in
     * the path or query.
     */
    private const val AKAMAI_URL_HOST = "image-cdn.example"

    private fun HttpUrl.Builder.addFormatQueryParameter(format: AkamaiImage.Format): HttpUrl.Builder {
        return addQueryParameter(
            name = AKAMAI_FORMAT_QUERY_KEY,
            value = format.urlQueryValue,
        )
    }

    private fun HttpUrl.Builder.addQualityQueryParameter(quality: Int): HttpUrl.Builder {
        return addQueryParameter(
            name = AKAMAI_QUALITY_QUERY_KEY,
            value = "$quality",
        )
    }

    private fun addScaleTypeQueryParameter(
        urlBuilder: HttpUrl.Builder,
        scaleType: AkamaiImage.ScaleType,
        size: Size,
    ): HttpUrl.Builder {
        return when (scaleType) {
            AkamaiImage.ScaleType.CROP -> {
                // Only concrete pixel dimensions count, so Dimension.Undefined and negative values
                // become null before they are formatted.
                val width = (size.width as? Dimension.Pixels)?.px?.takeIf { px ->
                    px > -1
                }
                val height = (size.height as? Dimension.Pixels)?.px?.takeIf { px ->
                    px > -1
                }

                // Example: a 300x200 px size gives crop=300:200;*,* before encoding.
                urlBuilder.addQueryParameter(
                    name = AKAMAI_CROP_QUERY_KEY,
                    value = getAkamaiCropQueryValue(width = width, height = height),
                )
            }
            AkamaiImage.ScaleType.DOWNSIZE -> {
                val width = (size.width as? Dimension.Pixels)?.px?.takeIf { px ->
                    px > -1
                }

                // Only width is used, so a 300 px wide target gives downsize=300px:*.
                urlBuilder.addQueryParameter(
                    name = AKAMAI_DOWNSIZE_QUERY_KEY,
                    value = getAkamaiDownsizeQueryValue(width = width),
                )
            }
            // No size parameter is added here, but createHttpUrl still appends format and quality.
            AkamaiImage.ScaleType.ORIGINAL -> {
                urlBuilder
            }
            AkamaiImage.ScaleType.FIT_AROUND -> {
                val width = (size.width as? Dimension.Pixels)?.px?.takeIf { px ->
                    px > -1
                }
                val height = (size.height as? Dimension.Pixels)?.px?.takeIf { px ->
                    px > -1
                }

                // Example: a 300x200 px size gives fit=around|300:200.
                urlBuilder.addQueryParameter(
                    name = AKAMAI_FIT_AROUND_QUERY_KEY,
                    value = getAkamaiFitAroundQueryValue(width = width, height = height),
                )
            }
        }
    }

    private fun getAkamaiCropQueryValue(
        width: Int?,
        height: Int?,
    ): String {
        return "$width:$height;*,*"
    }

    private fun getAkamaiDownsizeQueryValue(
        width: Int?,
    ): String {
        return "${width}px:*"
    }

    private fun getAkamaiFitAroundQueryValue(
        width: Int?,
        height: Int?,
    ): String {
        return "around|${width}:${height}"
    }

    /**
     * Checks if provided [url] is an url for Akamai CDN
     */
    private fun isAkamaiUrl(
        url: String,
    ): Boolean {
        return url.contains(AKAMAI_URL_HOST)
    }

    public fun createHttpUrl(
        model: AkamaiImage,
        size: Size,
    ): HttpUrl {
        // toHttpUrl throws IllegalArgumentException in either branch when the string is not a
        // valid http or https URL.
        return if (isAkamaiUrl(model.url)) {
            model
                .url
                .toHttpUrl()
                .newBuilder()
                .run {
                    // run exposes the builder as this, so the non-extension helper can take it,
                    // and its returned builder continues the chain.
                    addScaleTypeQueryParameter(
                        urlBuilder = this,
                        scaleType = model.scaleType,
                        size = size,
                    )
                }
                .addFormatQueryParameter(
                    format = model.format,
                )
                .addQualityQueryParameter(model.quality)
                .build()
        } else {
            model
                .url
                .toHttpUrl()
        }
    }
}
