/*
 * Static helpers that send image requests for an ImageView to ImageLoader's loadImage, from raw
 * base64 data, from a CMS image addressed by hash, or from a product URI with an optional
 * thumbnail. A missing product image falls back to a JPEG in the app's files directory.
 * buildProductUri picks a product's URI for a given size. The Java annotations give Java callers
 * static, overloaded forms of each helper.
 */
package com.lorrilix.core.networking.image

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.request.e_2
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.image.ImageLoader
import com.lorrilix.util.image.ImageSize
import com.lorrilix.util.util.ContextProvider
import java.io.File

class CommonImageLoader  : ImageLoader() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun loadBase64Image(target: ImageView, base64Image: String?, cornerRadiusPx: Float = 0f, callback: e_2<Drawable>? = null) {
            // Null or empty data skips the call entirely, so the view keeps what it already shows
            // and the callback is never passed on.
            if (!base64Image.isNullOrEmpty()) {
                ImageLoader.loadImage(target = target, imageData = base64Image, cornerRadiusPx = cornerRadiusPx, callback = callback)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, imageHash: String?, imageSize: ImageSize, cornerRadiusPx: Float = 0f, scale: Int = 2, callback: e_2<Drawable>? = null) {
            // The URI is built on each call from the current API caller's base URL plus hash, size
            // and scale (default 2). A null or empty hash loads nothing.
            if (!imageHash.isNullOrEmpty()) {
                ImageLoader.loadImage(target = target, imageUri = ImageLoader.buildCMSUri(APICallerProvider.apiCaller.baseUrl, imageHash, imageSize, scale), cornerRadiusPx = cornerRadiusPx, callback = callback)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun loadProductImage(target: ImageView, imageUri: Uri?, thumbnailUri: Uri? = null, cornerRadiusPx: Float = 0f, callback: e_2<Drawable>? = null) {
            // Only the thumbnail argument differs between the branches. In both, a null main URI
            // becomes the local fallback file.
            if (thumbnailUri != null) {
                ImageLoader.loadImage(
                    target = target,
                    imageUri = imageUri ?: ImageLoader.buildFileUri(File(ContextProvider.context.filesDir, "fallbackImage.jpeg")),
                    thumbnailUri = thumbnailUri,
                    cornerRadiusPx = cornerRadiusPx,
                    callback = callback,
                )
            } else {
                ImageLoader.loadImage(target = target, imageUri = imageUri ?: ImageLoader.buildFileUri(File(ContextProvider.context.filesDir, "fallbackImage.jpeg")), cornerRadiusPx = cornerRadiusPx, callback = callback)
            }

        }

        @JvmStatic
        fun buildProductUri(product: UIProduct, size: ImageSize): Uri {
            // Without a main image the locally stored fallback image is used
            return product.mainImage?.run {
                // This when is an expression without an else, so these three cases must cover
                // every ImageSize value.
                when (size) {
                    ImageSize.MAP_ICON -> icon
                    ImageSize.THUMBNAIL -> thumbnail
                    ImageSize.DETAIL_IMAGE -> detail
                }
            } ?: ImageLoader.buildFileUri(File(ContextProvider.context.filesDir, "fallbackImage.jpeg"))
        }
    }
}
