/*
 * Extension shortcuts on ImageView that forward to ImageLoader, for a Uri or a base64 string, or
 * to CommonImageLoader, for a product image with an optional thumbnail. The corner radius defaults
 * to 0 and the Glide listener to null.
 */
package com.lorrilix.core.support.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.util.image.ImageLoader

fun ImageView.loadImage(imageUri: Uri, cornerRadius: Float = 0F, listener: RequestListener<Drawable>? = null) {
  ImageLoader.loadImage(this, imageUri, cornerRadius, listener)
}
/**
 * Both Uris may be null, and that case is passed on to CommonImageLoader unchanged.
 */
fun ImageView.loadProductImage(imageUri: Uri?, thumbnailUri: Uri? = null, cornerRadius: Float = 0F, listener: RequestListener<Drawable>? = null) {
  CommonImageLoader.loadProductImage(this, imageUri, thumbnailUri, cornerRadius, listener)
}
fun ImageView.loadImage(base64: String, cornerRadius: Float = 0F, listener: RequestListener<Drawable>? = null) {
  ImageLoader.loadImage(this, base64, cornerRadius, listener)
}
