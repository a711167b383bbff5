/*
 * Looks up one scanned code on the server for a site and routes the outcome to
 * ProductResolverViewModel. Found products go to handleProducts, a promotion error goes to
 * handleVoucher, and every other failure is tracked and shown through handleScanError. handle
 * suspends for the network call.
 */
package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.scanner.ScannedCode

internal class BarcodeScanHandler(
    private val scannedCode: ScannedCode,
    private val siteId: String,
    private val viewModel: ProductResolverViewModel,
) {

    suspend fun handle() {
        when (val result = ApiClient.instance.getProductByScancode(scannedCode.value, siteId)) {
            is Success -> {
                val scannedCodeToAdd = result.value
                viewModel.handleProducts(scannedCodeToAdd.products, scannedCode.value)
                Track.action(TrackingEvent.Action.ScanResult(scannedCode, scannedCodeToAdd.products))
            }
            is HttpError -> {
                // This is an exact string compare. A null error body falls to the else branch, and
                // the voucher path is neither tracked nor shown as an error.
                if (result.error?.error == "SCAN_RESPONSE_ERROR_IS_PROMOTION") {
                    viewModel.handleVoucher(scannedCode)
                } else {
                    // Compares the server error with the names in ERRORS_THAT_TRIGGER_REMINDER.
                    // The flag is only ever set here, never cleared, and non-HTTP errors skip this
                    // check.
                    if (ProductResolverViewModel.ERRORS_THAT_TRIGGER_REMINDER.any { it.name == result.error?.error }) {
                        CartRepository.instance.showReminderToScanProductsAtCashRegister = true
                    }
                    Track.action(TrackingEvent.Action.ProductScanError(scannedCode, result.toString(), false))
                    viewModel.handleScanError(result.text)
                }
            }

            is Error -> {
                Track.action(TrackingEvent.Action.ProductScanError(scannedCode, result.toString(), false))
                viewModel.handleScanError(result.text)
            }
        }
    }
}
