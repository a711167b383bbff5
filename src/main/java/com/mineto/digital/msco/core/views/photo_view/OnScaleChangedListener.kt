package com.mineto.digital.msco.core.views.photo_view

/**
 * A change of the photo's scale by scaleFactor around the focus point.
 */
fun interface OnScaleChangedListener {
    fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float)
}
