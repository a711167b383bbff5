/*
 * Turns a scanned voucher code into a preview for the scanner view. onCodeFocus asks the shared
 * voucher repository to add the code in a coroutine and tracks the outcome. On success it hands a
 * voucher resource to getVoucherPreview; on a voucher error it either shows the already stored
 * voucher or builds an error preview itself. Every preview is delivered through the callback
 * passed in and keyed by the scanned code's value. The two drawables given to the factory are
 * stacked once into a fallback image that every preview item reuses.
 */
package com.mineto.digital.msco.core.voucher.scanner

import android.graphics.drawable.Drawable
import com.mineto.digital.msco.core2.cart.repository.CartVoucher
import com.mineto.digital.msco.core2.ui.model.TextRes
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherError
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.ScanPreviewImageInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.toResource
import kotlinx.coroutines.launch

class VoucherScannerViewModel(
    voucherFallbackDrawableBackground: Drawable,
    voucherFallbackDrawable: Drawable
) : ViewModel() {

    /**
     * Layers are drawn in array order, so the background sits under the fallback icon. This single
     * instance is shared by all items the view model creates.
     */
    private val voucherFallbackDrawableWithBackground =
        LayerDrawable(arrayOf(voucherFallbackDrawableBackground, voucherFallbackDrawable))

    /**
     * Items are always grabbable and shrink to their image before the grab handover. A null title
     * becomes an empty string.
     */
    private fun createPreviewItem(
        decoderScanInfo: DecoderScanInfo,
        resource: Resource<Voucher>,
        title: String?,
        previewImageInfo: ScanPreviewImageInfo?
    ) =
        ScanPreviewItem(
            decoderScanInfo,
            resource,
            shrinkToImageBeforeGrabHandover = true,
            imageInfo = previewImageInfo,
            title = title ?: "",
            isGrabbable = true,
            fallbackDrawable = voucherFallbackDrawableWithBackground,
        )

    fun getVoucherPreview(
        decoderScanInfo: DecoderScanInfo,
        resource: Resource<Voucher>,
        previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback
    ) {
        val voucher = resource.value

        // A resource without a value, including an error resource, is reported as
        // VOUCHER_NOT_FOUND whatever error it held.
        if (voucher == null) {
            previewItemUpdate.onPreviewLoaded(
                ScanPreview(
                    decoderScanInfo.scannedCode.value,
                    Resource.error(
                        error = ResourceError.getError(ResourceError.Type.VOUCHER_NOT_FOUND),
                    )
                )
            )
        } else {
            // A thumbnail string is parsed into a Uri marked as not yet loaded. With no thumbnail,
            // the item gets no image info.
            val previewImage = voucher.thumbnail?.let(Uri::parse)?.let { uri ->
                ScanPreviewImageInfo(uri, isImageLoaded = false)
            }
            val previewItem = createPreviewItem(decoderScanInfo, resource, voucher.name, previewImage)

            previewItemUpdate.onPreviewLoaded(
                ScanPreview(
                    decoderScanInfo.scannedCode.value,
                    Resource.success(previewItem)
                )
            )
        }
    }

    fun onCodeFocus(
        scanInfo: DecoderScanInfo,
        previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback
    ) {
        // Runs in viewModelScope, so the lookup and the callback are dropped if the view model is
        // cleared first. A result that is neither Success nor VoucherError calls no callback.
        viewModelScope.launch {
            val resultEither = VoucherRepositoryProvider.repository
                .addVoucher(scanInfo.scannedCode.value)

            if (resultEither is Success) {
                // The tracked voucher copies the id, name and thumbnail, sends a missing subtitle
                // as an empty string and passes false for the last flag. Tracking happens before
                // the preview is delivered.
                Track.action(TrackingEvent.Action.VoucherScan(scanInfo.scannedCode, resultEither.value.let { CartVoucher(it.id, it.name, it.subtitle ?: "", it.thumbnail, false) }))
                getVoucherPreview(scanInfo, resultEither.toResource(), previewItemUpdate)
            } else if (resultEither is VoucherError) {
                if (resultEither.type == VoucherError.Type.VOUCHER_ALREADY_EXISTS) {
                    // The voucher is already stored, so the stored one is shown instead.
                    val existingVoucher =
                        VoucherRepositoryProvider.repository.vouchers.first {
                            it.id == scanInfo.scannedCode.value
                        }
                    getVoucherPreview(
                        scanInfo,
                        Resource.success(existingVoucher),
                        previewItemUpdate
                    )
                } else {
                    // Only VOUCHER_NOT_FOUND keeps its own error here; any other type reaching
                    // this branch maps to UNKNOWN.
                    val resourceError = when (resultEither.type) {
                        VoucherError.Type.VOUCHER_NOT_FOUND ->
                            ResourceError.getError(ResourceError.Type.VOUCHER_NOT_FOUND)
                        else ->
                            ResourceError.getError(ResourceError.Type.UNKNOWN)
                    }
                    Track.action(
                        TrackingEvent.Action.VoucherScanError(
                            scanInfo.scannedCode,
                            TextRes(resourceError.message)
                        )
                    )
                    // The error preview holds only the mapped error and no data.
                    previewItemUpdate.onPreviewLoaded(
                        ScanPreview(
                            scanInfo.scannedCode.value, Resource.error(resourceError, null)
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The initializer runs only when a ViewModelProvider first needs the instance, so the
         * drawables stay captured until then.
         */
        fun factory(
            voucherFallbackDrawableBackground: Drawable,
            voucherFallbackDrawable: Drawable
        ) = viewModelFactory {
            initializer {
                VoucherScannerViewModel(
                    voucherFallbackDrawableBackground,
                    voucherFallbackDrawable
                )
            }
        }
    }
}
