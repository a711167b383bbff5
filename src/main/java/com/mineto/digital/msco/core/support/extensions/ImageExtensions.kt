/*
 * Adds ImageView extension functions that pass the view itself, the image source, a corner radius
 * defaulting to 0F and a listener on to ImageLoader or CommonImageLoader. The deprecated overloads
 * need a Glide RequestListener. The others take an optional ImageLoader.Callback that defaults to
 * null, so a call with no listener resolves to them.
 */
package com.mineto.digital.msco.core.support.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.util.image.ImageLoader

@Deprecated("Use the overload using the [Callback] class instead")
fun ImageView.loadImage(imageUri: Uri, cornerRadius: Float = 0F, listener: RequestListener<Drawable>) {
    ImageLoader.loadImage(this, imageUri, cornerRadius, listener)
}

@Deprecated("Use the overload using the [Callback] class instead")
fun ImageView.loadProductImage(imageUri: Uri?, thumbnailUri: Uri? = null, cornerRadius: Float = 0F, listener: RequestListener<Drawable>) {
    CommonImageLoader.loadProductImage(this, imageUri, thumbnailUri, cornerRadius, listener)
}

@Deprecated("Use the overload using the [Callback] class instead")
fun ImageView.loadImage(base64: String, cornerRadius: Float = 0F, listener: RequestListener<Drawable>) {
    ImageLoader.loadImage(this, base64, cornerRadius, listener)
}

/**
 * Both Uris are forwarded without a null check, so null image or thumbnail sources are left for
 * CommonImageLoader to handle.
 */
fun ImageView.loadProductImage(imageUri: Uri?, thumbnailUri: Uri? = null, cornerRadius: Float = 0F, listener: ImageLoader.Callback? = null) {
    CommonImageLoader.loadProductImage(this, imageUri, thumbnailUri, cornerRadius, listener)
}
/**
 * The listener is required in the deprecated twin, so loadImage(uri) with no listener picks this
 * overload.
 */
fun ImageView.loadImage(imageUri: Uri, cornerRadius: Float = 0F, listener: ImageLoader.Callback? = null) {
    ImageLoader.loadImage(this, imageUri, cornerRadius, listener)
}

/**
 * The base64 text is forwarded unchanged.
 */
fun ImageView.loadImage(base64: String, cornerRadius: Float = 0F, listener: ImageLoader.Callback? = null) {
    ImageLoader.loadImage(this, base64, cornerRadius, listener)
}
