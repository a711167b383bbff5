/*
 * Plain value type pairing the original and thumbnail image strings.
 */
package app.handout

data class ImageInfo(
    val original: String,
    val thumbnail: String
)
