package com.mineto.digital.msco.core.scanning

import android.widget.ImageView

import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.util.util.Either

/**
 * Listener interface for notifying after a manual EAN input is done.
 */
interface ManualEanInputListener {
    /**
     * Event for receiving the result of a manual EAN input.
     * @param result the result of the manual EAN input
     * @param ean the entered EAN
     * @param previewImageView the preview image view
     */
    fun onManualEanInputResultReceived(
            result: Either<List<ProductDetail>, Voucher>?,
            ean: String,
            previewImageView: ImageView
    )

    /**
     * Event for cancel of manual EAN input.
     */
    fun onCancelManualEanInput()
}
