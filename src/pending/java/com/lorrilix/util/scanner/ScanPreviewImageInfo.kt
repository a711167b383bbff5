/*
 * Holds a preview image URI with loaded and displayed flags; with() copies it keeping the URI.
 */
package com.lorrilix.util.scanner

import android.net.Uri

data class ScanPreviewImageInfo(
    val imageUri: Uri,
    val isImageLoaded: Boolean,
    var imageAlreadyDisplayed: Boolean = false
) {

    fun with(isImageLoaded: Boolean, imageAlreadyDisplayed: Boolean): ScanPreviewImageInfo {
        return ScanPreviewImageInfo(
            this.imageUri, isImageLoaded, imageAlreadyDisplayed)
    }
}
