/*
 * Describes one scan preview entry, which is never changed in place: new image state or scan info
 * yields a copy.
 */
package com.lorrilix.util.scanner

data class ScanPreviewItem(
    val scanInfo: DecoderScanInfo,
    val item: Any,
    val shrinkToImageBeforeGrabHandover: Boolean,
    val imageInfo: ScanPreviewImageInfo?,
    val title: String,
    val isGrabbable: Boolean
) {

    /**
     * When imageInfo is null it stays null, so the passed flags are dropped for items without an
     * image.
     */
    fun withImageLoaded(imageLoaded: Boolean, imageDisplayedInUI: Boolean): ScanPreviewItem {
        return ScanPreviewItem(
            scanInfo,
            this.item,
            shrinkToImageBeforeGrabHandover,
            imageInfo?.with(imageLoaded, imageDisplayedInUI),
            title,
            this.isGrabbable
        )
    }

    /**
     * scanInfo equality checks only code value and type, so a copy with new corners or time still
     * equals the original.
     */
    fun withScanInfo(scanInfo: DecoderScanInfo): ScanPreviewItem {
        return ScanPreviewItem(
            scanInfo,
            this.item,
            shrinkToImageBeforeGrabHandover,
            imageInfo,
            title,
            this.isGrabbable
        )
    }
}
