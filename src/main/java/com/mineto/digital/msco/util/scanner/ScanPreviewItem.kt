/*
 * Describes what a scan preview shows for a decoded code: the source scan, an opaque item, a
 * title, an optional image, whether it can be grabbed and whether it shrinks before handover.
 */
package com.mineto.digital.msco.util.scanner

import android.graphics.drawable.Drawable

data class ScanPreviewItem(
    val scanInfo: DecoderScanInfo,
    val item: Any,
    val shrinkToImageBeforeGrabHandover: Boolean,
    val imageInfo: ScanPreviewImageInfo?,
    val title: String,
    val isGrabbable: Boolean,
    val fallbackDrawable: Drawable? = null
) {
    @Deprecated("Use copy() instead")
    fun withImageLoaded(imageLoaded: Boolean, imageDisplayedInUI: Boolean): ScanPreviewItem {
        // A null imageInfo stays null, so the flags are only updated for items that carry an
        // image.
        return copy(imageInfo = imageInfo?.copy(isImageLoaded = imageLoaded, imageAlreadyDisplayed = imageDisplayedInUI))
    }

    @Deprecated("Use copy() instead", ReplaceWith("copy(scanInfo = scanInfo)"))
    fun withScanInfo(scanInfo: DecoderScanInfo): ScanPreviewItem {
        return copy(scanInfo = scanInfo)
    }
}
