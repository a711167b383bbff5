/*
 * Loads images into ImageViews with Glide. The sources can be a URI, a URI plus a thumbnail URI,
 * or a base64 JPEG string. Every loader applies rounded corners only when the radius is positive.
 * The URI loaders also show a fallback drawable on error, read from the app's files directory and
 * cached in the companion. Callback listeners are turned into Glide listeners through toGlide.
 * checkCache runs a cache-only request to report whether an image is already stored locally.
 */
package com.mineto.digital.msco.util.image

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.mineto.digital.msco.util.util.ContextProvider

import com.bumptech.glide.request.target.Target

import com.bumptech.glide.load.DataSource

import com.bumptech.glide.load.engine.GlideException

import java.io.File
import java.io.IOException

open class ImageLoader {

    companion object {
        /**
         * Holds the decoded fallback image. If the file is missing or cannot be decoded, it stays
         * null, so each later call tries to read the file again.
         */
        private var FALLBACK_DRAWABLE: Drawable? = null

        @JvmStatic
        @JvmOverloads
        fun buildCMSUri(baseUrl: String, imageHash: String, imageSize: ImageSize, scale: Int = 2): Uri {
            // The parts are joined with no added separator, so baseUrl must end with one.
            // imageSize is written through its toString. Example: "b/", "h", a size printing "S"
            // and the default scale give "b/cms/h/S/2".
            return Uri.parse("${baseUrl}cms/$imageHash/$imageSize/${scale}")
        }

        @JvmStatic
        fun buildFileUri(file: File): Uri {
            return Uri.fromFile(file)
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, imageUri: Uri, cornerRadiusPx: Float = 0f, listener: Callback? = null) {
            // If listener is null, no listener is attached. The error drawable may be null when no
            // fallback file exists.
            Glide.with(target.context)
                .load(imageUri)
                .error(getFallbackDrawable())
                .listener(listener?.toGlide())
                .run {
                    // The radius is cut to whole pixels, so 12.7f becomes 12. A value between 0
                    // and 1 passes the check but rounds to 0.
                    if (cornerRadiusPx > 0) transform(RoundedCorners(cornerRadiusPx.toInt())) else this
                }
                .into(target)
        }

        @Deprecated(
            message = "Use the overload using the [Callback] class instead"
        )
        @JvmStatic
        fun loadImage(target: ImageView, imageUri: Uri, cornerRadiusPx: Float = 0f, listener: RequestListener<Drawable>) {
            Glide.with(target.context)
                .load(imageUri)
                .error(getFallbackDrawable())
                .listener(listener)
                .run {
                    if (cornerRadiusPx > 0) transform(RoundedCorners(cornerRadiusPx.toInt())) else this
                }
                .into(target)
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, imageUri: Uri, thumbnail: Uri, cornerRadiusPx: Float = 0f, listener: Callback? = null) {
            Glide.with(target.context)
                .load(imageUri)
                .thumbnail(Glide.with(target.context).load(thumbnail))
                .error(getFallbackDrawable())
                .listener(listener?.toGlide())
                .run {
                    if (cornerRadiusPx > 0) transform(RoundedCorners(cornerRadiusPx.toInt())) else this
                }
                .into(target)
        }

        @Deprecated(
            message = "Use the overload using the [Callback] class instead"
        )
        @JvmStatic
        fun loadImage(target: ImageView, imageUri: Uri, thumbnail: Uri, cornerRadiusPx: Float = 0f, listener: RequestListener<Drawable>) {
            Glide.with(target.context)
                .load(imageUri)
                .thumbnail(Glide.with(target.context).load(thumbnail))
                .error(getFallbackDrawable())
                .listener(listener)
                .run {
                    if (cornerRadiusPx > 0) transform(RoundedCorners(cornerRadiusPx.toInt())) else this
                }
                .into(target)
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, base64String: String, cornerRadiusPx: Float = 0f, listener: Callback? = null) {
            // The string is always labelled as JPEG. Unlike the URI loaders, these base64 loaders
            // set no error drawable.
            val uriString = "data:image/jpeg;base64,$base64String"
            Glide.with(target.context)
                .load(uriString)
                .listener(listener?.toGlide())
                .run {
                    if (cornerRadiusPx > 0) transform(RoundedCorners(cornerRadiusPx.toInt())) else this
                }
                .into(target)
        }

        @Deprecated(
                message = "Use the overload using the [Callback] class instead"
        )
        @JvmStatic
        fun loadImage(target: ImageView, base64String: String, cornerRadiusPx: Float = 0f, listener: RequestListener<Drawable>) {
            val imageUri = "data:image/jpeg;base64,$base64String"
            Glide.with(target.context)
                    .load(imageUri)
                    .listener(listener)
                    .run {
                        if (cornerRadiusPx > 0) transform(RoundedCorners(cornerRadiusPx.toInt())) else this
                    }
                    .into(target)
        }

        @JvmStatic
        @JvmOverloads
        fun getFallbackDrawable(reload: Boolean = false): Drawable? {
            if (FALLBACK_DRAWABLE == null || reload)
                FALLBACK_DRAWABLE = Drawable.createFromPath(File(ContextProvider.context.filesDir, FALLBACK_IMAGE).path)
            return FALLBACK_DRAWABLE
        }

        @JvmStatic
        fun checkCache(context: Context, imageUrl: Uri, callback: (isCached: Boolean) -> Unit) {
            val requestManager = Glide.with(context)
            // onlyRetrieveFromCache makes the request fail instead of fetching, so a cache miss
            // reaches onLoadFailed.
            requestManager
                .load(imageUrl)
                .onlyRetrieveFromCache(true)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback(true)
                        // The target is released after this callback has returned.
                        Handler(Looper.getMainLooper()).post { requestManager.clear(target) }
                        // Returning false lets Glide finish its normal handling of the loaded
                        // resource.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Any failure reports false here, including a decode error on a cached
                        // entry, not just a cache miss.
                        callback(false)
                        return false
                    }
                })
                .submit()
        }

        const val FALLBACK_IMAGE = "fallbackImage.jpeg"

        // Adapts a Callback to a Glide request listener.
        private fun Callback.toGlide(): RequestListener<Drawable> = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false afterwards lets Glide still set the drawable on the ImageView.
                onResourceReady(resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The GlideException is wrapped as the cause. When e is null, both the message and
                // the cause are null.
                onLoadFailed(IOException(e?.message, e))
                return false
            }
        }
    }

    /**
     * Receives the result of a load. It is adapted to Glide by toGlide, and every failure arrives
     * as an IOException.
     */
    interface Callback {
        fun onResourceReady(drawable: Drawable)
        fun onLoadFailed(exception: IOException)
    }
}
