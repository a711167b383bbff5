package com.mineto.digital.msco.core.views.photo_view

import android.widget.ImageView

/**
 * A tap on the photo; x and y are the tap's position relative to the view's size (0 to 1).
 */
fun interface OnPhotoTapListener {
    fun onPhotoTap(view: ImageView, x: Float, y: Float)
}
