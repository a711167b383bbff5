/*
 * Builds an image URL by appending query parameters to a starting url. Each with* call changes url
 * in place and returns the same builder, so calls chain and their order sets the parameter order.
 */
package de.mineto.app.core.images

class ImageUrlBuilder(
    url: String,
) {
    var url: String = url
        private set

    private fun append(function: () -> String): ImageUrlBuilder {
        val separator = separator(url)
        url += separator + function()

        return this
    }

    /**
     * The first parameter gets "?" and later ones get "&", so a.jpg becomes a.jpg?x and then
     * a.jpg?x&y.
     */
    private fun separator(url: String): String = if (url.contains("?")) "&" else "?"

    private fun webpFormat(): String = "output-format=image/webp"

    private fun fitAround(
        width: Int,
        height: Int,
    ): String = "fit=around|$width:$height"

    private fun cropParams(
        width: Int,
        height: Int,
    ): String = "crop=$width:$height;*,*"

    fun withWebp() = append { webpFormat() }

    fun withFit(
        width: Int,
        height: Int,
    ) = append { fitAround(width, height) }

    fun withCrop(
        width: Int,
        height: Int,
    ) = append { cropParams(width, height) }

    companion object {
        fun isAkamaiUrl(url: String) = url.contains("images-cdn.example", ignoreCase = true)
    }
}
