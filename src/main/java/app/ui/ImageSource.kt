/*
 * Wraps an image URL as an ImageSource; fromUrl returns null for a null or blank URL and an
 * ImageUrl otherwise.
 */
package app.ui

    sealed class ImageSource {

        data class ImageUrl(val imageUrl: String) : ImageSource() {
            companion object {
                fun fromUrl(url: String?): ImageSource? {
                    return url?.let { if (it.isBlank()) null else ImageUrl(url) }
                }
            }
        }
    }
