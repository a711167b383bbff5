/*
 * Adds each code of a One-Scan list to the cart as a voucher and tracks and logs each outcome. It
 * then shows either a voucher-scanned overlay or a scan error, based on the combined result.
 */
package com.mineto.digital.msco.core2.scanner

import logging.Logger

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.VoucherScannedState
import com.mineto.digital.msco.core2.ui.model.ImageRes
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.scanner.ScannedCode

internal suspend fun ProductResolverViewModel.checkSolriNixCode(
    solriNixVouchers: List<String>,
    scannedCode: ScannedCode
) {
    // Every voucher is tried, even after an earlier one fails, so each code gets its own tracking
    // event before the results are combined.
    val responses = solriNixVouchers.map { code ->
        CartRepository.instance.addVoucher(code).also {
            if(it is Success) {
                Track.action(TrackingEvent.Action.VoucherScan(scannedCode, it.value))
            }
            if(it is Error){
                Track.action(TrackingEvent.Action.VoucherScanError(scannedCode, it.text))
                Logger.error("One-Scan code contains invalid voucher: $scannedCode -> ${it.text}")
            }
        }
    }

    // The first error wins, otherwise the last result is kept
    responses.reduce { kept, next ->
        if (kept is Error) kept else next
    }.run {
        when (this) {
            is Error -> handleScanError(this.text)
            is Success -> {
                // The overlay uses a fixed name and icon instead of the details of any single
                // voucher, since several vouchers may have been added.
                val voucherScannedState = VoucherScannedState(TextRes(R.string.voucher_one_scan_name), subtitle = null, image = ImageRes(R.drawable.ic_one_code))
                onAddVoucherSuccess(voucherScannedState)
            }
        }
    }
}
