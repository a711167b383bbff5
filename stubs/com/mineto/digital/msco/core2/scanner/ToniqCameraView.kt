package com.mineto.digital.msco.core2.scanner

import android.graphics.Point
import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.zxing.BarcodeFormat
import com.mineto.digital.msco.core2.scanner.ui.CameraScanner
import androidx.compose.ui.geometry.Rect as ViewFinderRect

/**
 * Stands in for the scan-and-go scanner's camera view, a device: the camera's preview whose frames
 * ML Kit decodes. This one is the camera stand-in (CameraScanner, CameraStandIn): a code handed to
 * CameraStandIn.scan arrives as a decoded barcode without bounds (so it counts as inside the
 * viewfinder); the torch follows [torchLightState]. It has no image coordinates of its own, so
 * [onViewFinderPositioned] is not called.
 */
@Composable
internal fun ToniqCameraView(
    modifier: Modifier,
    torchLightState: State<Boolean>,
    onViewFinderPositioned: (ViewFinderRect) -> Unit,
    onBarcodeScanned: (Barcode) -> Unit,
) {
    CameraScanner(
        isTorchOn = torchLightState.value,
        onBarcodeScanned = { onBarcodeScanned(Barcode(DecodedCode(it.text, it.barcodeFormat))) },
        modifier = modifier,
    )
}

/** A code the stand-in camera decoded, in ML Kit's terms. */
private class DecodedCode(private val text: String, private val zxingFormat: BarcodeFormat?) : BarcodeSource {
    override fun getFormat(): Int = when (zxingFormat) {
        BarcodeFormat.EAN_13 -> Barcode.FORMAT_EAN_13
        BarcodeFormat.EAN_8 -> Barcode.FORMAT_EAN_8
        BarcodeFormat.QR_CODE -> Barcode.FORMAT_QR_CODE
        BarcodeFormat.AZTEC -> Barcode.FORMAT_AZTEC
        BarcodeFormat.CODE_128 -> Barcode.FORMAT_CODE_128
        else -> Barcode.FORMAT_UNKNOWN
    }
    override fun getValueType(): Int = Barcode.TYPE_TEXT
    override fun getBoundingBox(): Rect? = null
    override fun getCalendarEvent(): Barcode.CalendarEvent? = null
    override fun getContactInfo(): Barcode.ContactInfo? = null
    override fun getDriverLicense(): Barcode.DriverLicense? = null
    override fun getEmail(): Barcode.Email? = null
    override fun getGeoPoint(): Barcode.GeoPoint? = null
    override fun getPhone(): Barcode.Phone? = null
    override fun getSms(): Barcode.Sms? = null
    override fun getUrl(): Barcode.UrlBookmark? = null
    override fun getWifi(): Barcode.WiFi? = null
    override fun getDisplayValue(): String = text
    override fun getRawValue(): String = text
    override fun getRawBytes(): ByteArray = text.toByteArray()
    override fun getCornerPoints(): Array<Point>? = null
}
