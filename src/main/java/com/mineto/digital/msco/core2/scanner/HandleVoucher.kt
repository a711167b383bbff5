/*
 * Adds one scanned code to the cart as a voucher and turns the result into UI state. On success it
 * tracks the scan, re-enables the scanner and shows an overlay built from the voucher's details.
 * On failure it tracks the error and passes the message to the shared scan-error handler.
 */
package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.VoucherScannedState
import com.mineto.digital.msco.core2.ui.model.ImageUrl
import com.mineto.digital.msco.core2.ui.model.TextString
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.scanner.ScannedCode

import kotlinx.coroutines.flow.update

internal suspend fun ProductResolverViewModel.handleVoucherScan(scannedCode: ScannedCode) {
    CartRepository.instance.addVoucher(scannedCode.value).run {
        when(this) {
            is Success -> {
                Track.action(TrackingEvent.Action.VoucherScan(scannedCode, this.value))
                _uiState.update { scannerUiState ->
                    scannerUiState.copy(enableScanner = true)
                }
                // The thumbnail is optional, so a voucher with no URL gives an overlay with no
                // image.
                val overlayState = VoucherScannedState(TextString(this.value.name), this.value.subtitle, this.value.thumbnailUrl?.let { ImageUrl(it) })
                onAddVoucherSuccess(overlayState)
            }
            is Error -> {
                Track.action(TrackingEvent.Action.VoucherScanError(scannedCode, this.text))
                handleScanError(this.text)
            }
        }
    }
}
