/*
 * Turns a scanned barcode string into a scan request, then reacts to each status the scan
 * repository reports for it. When exactly one product matches and there is room in the cart, that
 * product is added or its quantity incremented. After a SUCCESS (with zero, one or several
 * products) or an ERROR, a Unit is sent on barcodeProcessed; the single-product case waits one
 * second first. Other statuses send nothing.
 */
package com.mineto.digital.msco.corecompose.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.scanning.ScanRepositoryProvider
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeCorners
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProductResolverViewModel : ViewModel() {
    /**
     * Default capacity is rendezvous, so each send suspends its coroutine until a collector of
     * barcodeProcessed takes the value; each value reaches only one collector.
     */
    private val _barcodeProcessed = Channel<Unit>()
    val barcodeProcessed = _barcodeProcessed.receiveAsFlow()

    internal fun resolveProduct(resource: Resource<List<ProductDetail>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                val products = resource.value
                when {
                    products.isNullOrEmpty() -> {
                        viewModelScope.launch {
                            _barcodeProcessed.send(Unit)
                        }
                    }
                    products.size == 1 -> {
                        val product = products.first()

                        // At the limit (for example 3 in cart, maximum 3) nothing is added, but
                        // the delayed signal below is still sent.
                        if (product.quantityInCart < product.maxQuantity)
                            CartRepositoryProvider.repository.addOrIncrementQuantity(
                                productId = product.productId,
                                source = CartItem.Source.SCAN,
                                scannedCode = product.scannedCode,
                                isAutoScan = true
                            )

                        viewModelScope.launch {
                            // Holds back the processed signal for a second after a single match,
                            // unlike the empty, multiple-match and error branches.
                            delay(1.seconds)
                            _barcodeProcessed.send(Unit)
                        }
                    }
                    else -> {
                        viewModelScope.launch {
                            _barcodeProcessed.send(Unit)
                        }
                    }
                }
            }
            ResourceStatus.ERROR -> {
                viewModelScope.launch {
                    _barcodeProcessed.send(Unit)
                }
            }
            else -> {}
        }
    }

    fun onBarcodeScanned(barcode: String) {
        viewModelScope.launch {
            // The returned LiveData is collected as a flow until viewModelScope is cancelled, so
            // each status it emits (for example loading, then success) is passed to resolveProduct
            // in turn.
            ScanRepositoryProvider.repository.setScanInfo(
                DecoderScanInfo(
                    ScannedCode(
                        value = barcode,
                        type = ScannedCodeType.UNKNOWN,
                    ),
                    corners = ScannedCodeCorners(),
                )
            ).asFlow().collect { resource ->
                resolveProduct(resource)
            }
        }
    }
}
