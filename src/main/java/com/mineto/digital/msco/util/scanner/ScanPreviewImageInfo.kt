/*
 * Holds a preview image URI plus two flags: whether the image has loaded and whether it was
 * already shown.
 */
package com.mineto.digital.msco.util.scanner

import android.net.Uri

data class ScanPreviewImageInfo(
    val imageUri: Uri,
    val isImageLoaded: Boolean,
    var imageAlreadyDisplayed: Boolean = false
) {
    /**
     * Delegates to copy, so the receiver, including its mutable flag, is left unchanged.
     */
    @Deprecated("Use copy() instead", ReplaceWith("copy(isImageLoaded = isImageLoaded, imageAlreadyDisplayed = imageAlreadyDisplayed)"))
    fun with(isImageLoaded: Boolean, imageAlreadyDisplayed: Boolean): ScanPreviewImageInfo {
        return copy(isImageLoaded = isImageLoaded, imageAlreadyDisplayed = imageAlreadyDisplayed)
    }
}
