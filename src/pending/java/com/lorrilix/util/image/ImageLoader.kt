/*
 * Builds image URIs and starts Glide loads into ImageView targets. Each loadImage overload builds
 * a request from the target's context and passes the optional listener. It adds a corner step only
 * for a positive radius, then hands the request to the target. The Uri overloads also attach a
 * fallback drawable, which getFallbackDrawable reads from a file in filesDir and caches in a
 * companion field.
 */
package com.lorrilix.util.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.c_2
import com.bumptech.glide.k_2
import com.bumptech.glide.request.e_2
import com.lorrilix.util.util.ContextProvider
import d5.q_2
import k5.z_2
import t5.i_2
import java.io.File

open class ImageLoader {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun buildCMSUri(baseUrl: String, imageHash: String, imageSize: ImageSize, scale: Int = 2): Uri {
            // baseUrl is joined without a separator, so it needs a trailing slash; base "host/",
            // hash "ab12" and scale 2 give host/cms/ab12/<imageSize as text>/2.
            return Uri.parse("${baseUrl}cms/$imageHash/$imageSize/$scale")
        }

        @JvmStatic
        fun buildFileUri(file: File): Uri {
            return Uri.fromFile(file)
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, base64String: String, cornerRadiusPx: Float = 0f, listener: e_2<Drawable>? = null) {
            // The prefix always declares JPEG, so base64String must be the bare payload; this
            // overload attaches no fallback drawable.
            val base64ImagePrefix = "data:image/jpeg;base64,"
            c_2.u(target.context).u(base64ImagePrefix + base64String)
                .N0(listener)
                .let {
                    // The radius is truncated to whole pixels, so 0.5f passes the check but yields
                    // a radius of 0.
                    if (cornerRadiusPx > 0f) it.u0(z_2(cornerRadiusPx.toInt()))
                    else it
                }
                .L0(target)

        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, imageUri: Uri, cornerRadiusPx: Float = 0f, listener: e_2<Drawable>? = null) {
            c_2.u(target.context).s(imageUri)
                .i0(getFallbackDrawable())
                .N0(listener)
                .let {
                    if (cornerRadiusPx > 0f) it.u0(z_2(cornerRadiusPx.toInt()))
                    else it
                }
                .L0(target)
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(target: ImageView, imageUri: Uri, thumbnail: Uri, cornerRadiusPx: Float = 0f, listener: e_2<Drawable>? = null) {
            c_2.u(target.context).s(imageUri)
                .V0(c_2.u(target.context).s(thumbnail))
                .i0(getFallbackDrawable())
                .N0(listener)
                .let {
                    if (cornerRadiusPx > 0f) it.u0(z_2(cornerRadiusPx.toInt()))
                    else it
                }
                .L0(target)
        }

        @JvmStatic
        fun checkCache(context: Context, imageUrl: Uri, callback: (Boolean) -> Unit) {
            c_2.u(context).s(imageUrl)
                .Z(true)
                .N0(object : e_2<Drawable> {
                    override fun onLoadFailed(e: q_2?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {
                        callback(false)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: i_2<Drawable>?, dataSource: b5.a_2, isFirstResource: Boolean): Boolean {
                        callback(true)
                        return false
                    }
                })
                .T0()
        }

        @JvmStatic
        @JvmOverloads
        fun getFallbackDrawable(reload: Boolean = false): Drawable? {
            // createFromPath returns null when the file is missing or cannot be decoded, so a null
            // result is retried on each later call.
            if (FALLBACK_DRAWABLE == null || reload) {
                FALLBACK_DRAWABLE = Drawable.createFromPath(File(ContextProvider.context.filesDir, FALLBACK_IMAGE).path)
            }
            return FALLBACK_DRAWABLE
        }

        private var FALLBACK_DRAWABLE: Drawable? = null
        const val FALLBACK_IMAGE = "fallbackImage.jpeg"
    }
}
