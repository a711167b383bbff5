/*
 * Holds the scanner state as LiveData, starting at PAUSED, and takes its repositories from their
 * providers when it is built. startScanner and pauseScanner do nothing if the state already
 * matches. Otherwise they pause the offline cache's fallback loading while scanning and resume it
 * when paused.
 */
package com.mineto.digital.msco.core.scanning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.product.OfflineProductCache
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScannedCode

class ScannerViewModel : ViewModel() {
    private val siteRepository = SiteRepositoryProvider.repository
    private val scanRepository = ScanRepositoryProvider.repository
    private val cartRepository = CartRepositoryProvider.repository
    private val productRepository = ProductRepositoryProvider.repository

    private val _scannerState = MutableLiveData(ScannerState.PAUSED)
    val  scannerState: LiveData<ScannerState> = _scannerState

    val productDetailScanInfo: DecoderScanInfo?
        get() = scanRepository.scanInfoForCurrentScannedItem

    /**
     * Returns false when no site is detected or the site's isTalvoRixEnabled flag is off.
     * Otherwise, for example, 2 in the cart with a maximum of 3 gives true unless the cart limit
     * is reached, while 3 of 3 gives false.
     */
    fun canAddProductToCart(product: ProductDetail): Boolean {
        val site = siteRepository.detectedSite ?: return false
        if (!site.isTalvoRixEnabled) return false
        return product.quantityInCart < product.maxQuantity && !isCartLimitReached()
    }

    fun isCartLimitReached(): Boolean = cartRepository.isCartLimitReached()

    /**
     * The flag is true when the code's value differs from the stored scan info's code, and also
     * when no scan info is stored, since null never equals a value.
     */
    fun loadProductByEAN(code: ScannedCode) = productRepository.getProductByEan(
        code,
        scanRepository.scanInfoForCurrentScannedItem?.scannedCode?.value != code.value
    ).asLiveData()

    fun onFocus(code: DecoderScanInfo) = scanRepository.setScanInfo(code)

    fun pauseScanner() {
        // The early return avoids a repeat LiveData emission and a repeat cache call.
        if (_scannerState.value == ScannerState.PAUSED) return
        _scannerState.value = ScannerState.PAUSED
        OfflineProductCache.setLoadFallbackDataTaskPaused(false)
    }

    fun resetLastScannedCode() {
        scanRepository.resetScannedInfo()
    }

    fun startScanner() {
        if (_scannerState.value == ScannerState.SCANNING) return
        _scannerState.value = ScannerState.SCANNING
        OfflineProductCache.setLoadFallbackDataTaskPaused(true)
    }
}
