/*
 * Offers static entry points that turn a base64 string, a CMS image hash or product URIs into an
 * image request on an ImageView, and hands the load to the loadImage overloads. For a hash, the
 * code builds a URL from the current API caller's base URL, the requested ImageSize and a scale
 * factor. For a product, a file named fallbackImage.jpeg in the app's files directory takes the
 * place of a missing URI. Each entry point has a deprecated twin that takes a Glide
 * RequestListener instead of an ImageLoader.Callback and otherwise runs the same steps. A null or
 * empty base64 string or hash ends the call before any load starts.
 */
package com.mineto.digital.msco.core.networking.image

import android.net.Uri
import android.widget.ImageView
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.util.image.ImageLoader
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.util.ContextProvider
import java.io.File

class CommonImageLoader : ImageLoader() {
    companion object {
        /**
         * The base64 string is passed to loadImage unchanged as the image source. JvmOverloads
         * gives Java callers shorter versions, with cornerRadiusPx set to 0f and callback set to
         * null.
         */
        @JvmStatic
        @JvmOverloads
        fun loadBase64Image(target: ImageView, base64Image: String?, cornerRadiusPx: Float = 0f, callback: ImageLoader.Callback? = null) {
            // A null or empty string returns without any load, so the ImageView is not touched.
            if (base64Image.isNullOrEmpty()) return
            loadImage(target, base64Image, cornerRadiusPx, callback)
        }

        /**
         * Use the overload with corrected type [ImageLoader.Callback]
         */
        @Deprecated("Use the overload using the [Callback] class instead")
        @JvmStatic
        fun loadBase64Image(target: ImageView, base64Image: String?, cornerRadiusPx: Float = 0f, callback: RequestListener<Drawable>) {
            if (base64Image.isNullOrEmpty()) return
            loadImage(target, base64Image, cornerRadiusPx, callback)
        }

        /**
         * With the defaults, a hash and ImageSize.THUMBNAIL lead to buildCMSUri(baseUrl, hash,
         * THUMBNAIL, 2).
         */
        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, imageHash: String?, imageSize: ImageSize, cornerRadiusPx: Float = 0f, scale: Int = 2, callback: ImageLoader.Callback? = null) {
            if (imageHash.isNullOrEmpty()) return
            // The base URL is read on every call, so a different apiCaller affects only later
            // requests.
            val baseUrl = APICallerProvider.apiCaller.baseUrl
            val imageUrl = buildCMSUri(baseUrl, imageHash, imageSize, scale)
            loadImage(target, imageUrl, cornerRadiusPx, callback)
        }

        /**
         * Use the overload with corrected type [ImageLoader.Callback]
         */
        @Deprecated("Use the overload using the [Callback] class instead")
        @JvmStatic
        fun loadImage(target: ImageView, imageHash: String?, imageSize: ImageSize, cornerRadiusPx: Float = 0f, scale: Int = 2, callback: RequestListener<Drawable>) {
            if (imageHash.isNullOrEmpty()) return
            val baseUrl = APICallerProvider.apiCaller.baseUrl
            val imageUrl = buildCMSUri(baseUrl, imageHash, imageSize, scale)
            loadImage(target, imageUrl, cornerRadiusPx, callback)
        }

        /**
         * Loads a product image, falling back to a local image if no uri is given
         * @param target The ImageView to present the image
         * @param imageUri The uri of the image; represents the full-size image if a thumbnailUri is specified
         * @param thumbnailUri An optional uri of the thumbnail image
         * @param cornerRadiusPx Radius of the corners in pixels
         * @param callback Optional callback
         */
        @JvmStatic
        @JvmOverloads
        fun loadProductImage(target: ImageView, imageUri: Uri?, thumbnailUri: Uri? = null, cornerRadiusPx: Float = 0f, callback: ImageLoader.Callback? = null) {
            // A non-null thumbnailUri selects the loadImage overload that also takes a thumbnail.
            // Otherwise only the main image is requested.
            if (thumbnailUri != null) {
                // The fallback file URI replaces imageUri only when imageUri is null.
                val fallbackImage = buildFileUri(File(ContextProvider.getContext().filesDir, "fallbackImage.jpeg"))
                loadImage(target, imageUri ?: fallbackImage, thumbnailUri, cornerRadiusPx, callback)
            } else {
                val fallbackImage = buildFileUri(File(ContextProvider.getContext().filesDir, "fallbackImage.jpeg"))
                loadImage(target, imageUri ?: fallbackImage, cornerRadiusPx, callback)
            }
        }

        /**
         * Use the overload with corrected type [ImageLoader.Callback]
         */
        @Deprecated("Use the overload using the [Callback] class instead")
        @JvmStatic
        fun loadProductImage(target: ImageView, imageUri: Uri?, thumbnailUri: Uri? = null, cornerRadiusPx: Float = 0f, callback: RequestListener<Drawable>) {
            // The branching and fallback are the same as in the Callback overload above.
            if (thumbnailUri != null) {
                val fallbackImage = buildFileUri(File(ContextProvider.getContext().filesDir, "fallbackImage.jpeg"))
                loadImage(target, imageUri ?: fallbackImage, thumbnailUri, cornerRadiusPx, callback)
            } else {
                val fallbackImage = buildFileUri(File(ContextProvider.getContext().filesDir, "fallbackImage.jpeg"))
                loadImage(target, imageUri ?: fallbackImage, cornerRadiusPx, callback)
            }
        }

        /**
         * Picks one of the product's URIs to match the requested size.
         */
        @JvmStatic
        fun buildProductUri(product: ProductDetail, size: ImageSize): Uri {
            // With no mainImage, the result is the same fallback file URI used by
            // loadProductImage, whatever the size.
            val imageUris = product.mainImage ?: return buildFileUri(File(ContextProvider.getContext().filesDir, "fallbackImage.jpeg"))
            // Each ImageSize maps to one field. For example, MAP_ICON returns icon and
            // DETAIL_IMAGE returns detail.
            return when (size) {
                ImageSize.THUMBNAIL -> imageUris.thumbnail
                ImageSize.MAP_ICON -> imageUris.icon
                ImageSize.DETAIL_IMAGE -> imageUris.detail
            }
        }
    }
}
