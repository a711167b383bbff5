/*
 * Holds fetched image bytes and headers, and tells whether they are SVG.
 */
package app.image.fetch

class ImageResponse(
    val payload: ByteArray,
    private val headers: Map<String, List<String>>
) {
    fun isSvg(): Boolean {
        return headers["content-type"]?.firstOrNull() == "image/svg+xml"
    }
}
