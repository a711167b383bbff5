/*
 * Turns one decoded scan into a single observable scanned item, which is either a product lookup
 * result (left) or a voucher result (right). setScanInfo starts a product lookup for the code,
 * keeps that LiveData and attaches scannedProductObserver to it. The observer copies loading and
 * success results into scannedItem and tracks them. A promotion error instead drops the product
 * LiveData and loads the voucher for the detected site. lastScannedInfo skips repeated scans of
 * the same code and discards voucher results that arrive after a newer scan.
 */
package com.mineto.digital.msco.core.scanning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.product.ProductRepository
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherRepository
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.core.voucher.VoucherSource
import com.mineto.digital.msco.core2.cart.repository.CartVoucher
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.util.Either

class ScanRepository {

    /**
     * Both repositories are read from their providers on first use, not when this object is built.
     */
    private val productRepository: ProductRepository by lazy { ProductRepositoryProvider.repository }
    private val voucherRepository: VoucherRepository by lazy { VoucherRepositoryProvider.repository }

    /**
     * Only one product lookup is observed at a time, so a stale lookup cannot overwrite
     * scannedItem once it has been dropped.
     */
    private var currentlyObservedProducts: LiveData<Resource<List<ProductDetail>>>? = null
    /**
     * Compared by equality in setScanInfo to skip repeat scans, and in the voucher callback to
     * ignore outdated results.
     */
    private var lastScannedInfo: DecoderScanInfo? = null
    /**
     * Left holds the product resource, or null when nothing is scanned; right holds the voucher
     * resource.
     */
    private val _scannedItem = MutableLiveData<Either<Resource<List<ProductDetail>>?, Resource<Voucher>>>()
    internal val scannedItem: LiveData<Either<Resource<List<ProductDetail>>?, Resource<Voucher>>>
        get() = _scannedItem

    /**
     * The observer reads this to know which code to attach to tracking events.
     */
    var scanInfoForCurrentScannedItem: DecoderScanInfo? = null
        private set

    init {
        // The voucher listener is registered only after setup reports ready.
        MscoSetup.whenReady {
            voucherRepository.addListener { id, _ ->
                _scannedItem.value?.ifRight { voucher ->
                    val voucherId = voucher.value?.id
                    // Only a change to the voucher currently shown matters; re-posting the same
                    // value makes observers receive it again.
                    if (voucherId == id) {
                        // connected voucher has changed -> post scanned item
                        _scannedItem.postValue(_scannedItem.value)
                    }
                }
            }
        }
    }

    internal var showReminderToScanProductsAtCashRegister = false

    /**
     * Clearing lastScannedInfo means the next setScanInfo with the same info starts a fresh
     * lookup.
     */
    fun resetScannedInfo() {
        lastScannedInfo = null
        scanInfoForCurrentScannedItem = null
    }

    fun resetScannedItem() {
        resetScannedInfo()
        // The observer is detached before the empty item is emitted, so a pending lookup cannot
        // replace it afterwards.
        dropCurrentlyObservedProduct()
        scanInfoForCurrentScannedItem = null
        _scannedItem.value = Either.left(null)
    }

    fun setScanInfo(scanInfo: DecoderScanInfo): LiveData<Resource<List<ProductDetail>>> {
        val currentWebViewModel = currentlyObservedProducts

        // Scanning the same code twice while the first lookup is loading or has succeeded returns
        // that LiveData without a new request; if it ended in ERROR, a new lookup starts.
        if (lastScannedInfo == scanInfo && currentWebViewModel != null) {
            if (currentWebViewModel.value?.status != ResourceStatus.ERROR) return currentWebViewModel
        }

        lastScannedInfo = scanInfo

        dropCurrentlyObservedProduct()
        scanInfoForCurrentScannedItem = scanInfo
        MutableLiveData<Resource<List<ProductDetail>>>().apply {
            // The callback is tied to the application lifecycle owner's lifecycle.
            productRepository.loadProductByEan(scanInfo.scannedCode, ProductRepository.ScanCallback(ApplicationLifecycleProvider.lifecycleOwner.lifecycle) {
                this.value = it
                if (it.status == ResourceStatus.ERROR)
                    // show the reminder if the product has to be scanned at the cash register
                    it.error?.type?.showReminderIfProductNeedsToBeScannedAtCashRegister()
            })

            // Assigned inside apply, before the observer is attached and before the return below
            // dereferences it.
            currentlyObservedProducts = this
        }.also {
            // Observing with the application lifecycle owner keeps the observer attached until
            // dropCurrentlyObservedProduct removes it.
            it.observe(ApplicationLifecycleProvider.lifecycleOwner, scannedProductObserver)
        }

        return currentlyObservedProducts!!
    }

    private fun dropCurrentlyObservedProduct() {
        currentlyObservedProducts?.removeObserver(scannedProductObserver)
        currentlyObservedProducts = null
    }

    private val scannedProductObserver = Observer<Resource<List<ProductDetail>>> { resource ->
        val scanInfo = scanInfoForCurrentScannedItem

        // Branch order matters: loading with a value takes the first branch, loading without one
        // the second. SUCCESS with a null value matches no branch and emits nothing.
        when {
            (resource.status == ResourceStatus.SUCCESS ||
                    resource.status == ResourceStatus.LOADING)
                    && resource.value != null -> {
                _scannedItem.value = Either.left(resource)
                if (scanInfo != null) {
                    // Reads back the value just set, so tracking happens only on SUCCESS and not
                    // for loading results that already carry data.
                    _scannedItem.value?.ifLeft { scanned ->
                        if (scanned != null && scanned.status == ResourceStatus.SUCCESS) {
                            trackScanResult(resource.value!!, scanInfo.scannedCode)
                        }
                    }
                }
            }
            // Loading with no value yet.
            resource.status == ResourceStatus.LOADING -> _scannedItem.value =
                Either.left(resource)
            resource.status == ResourceStatus.ERROR -> {
                // This error type marks the scanned code as a voucher rather than a product.
                if (resource.error?.type == ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                    // product is a voucher
                    dropCurrentlyObservedProduct()
                    // Without scan info there is no code to load, so nothing is emitted.
                    if (scanInfo == null) return@Observer
                    // If no site id is detected, nothing is emitted and scannedItem keeps its
                    // previous value.
                    SiteRepositoryProvider.repository.detectedSiteId?.let {
                        _scannedItem.value = Either.right(Resource.loading(null))
                        voucherRepository.loadVoucher(
                            scanInfo.scannedCode.value,
                            it,
                            VoucherSource.PRODUCT_SCANNER
                        ) { result ->
                            if (lastScannedInfo == scanInfo) {
                                _scannedItem.value = Either.right(result)
                            }

                            // track event:
                            result.value?.let { newVoucher ->
                                Track.action(TrackingEvent.Action.VoucherScan(scanInfo.scannedCode, CartVoucher(newVoucher.id, newVoucher.name, newVoucher.subtitle ?: "", newVoucher.thumbnail, false)))
                            }
                            result.error?.let {
                                Track.action(
                                    TrackingEvent.Action.VoucherScanError(
                                        scanInfo.scannedCode,
                                        TextRes(it.message)
                                    )
                                )
                            }
                        }
                    }
                } else if (scanInfo != null && resource.error != null) {
                    // product is NOT a voucher
                    Track.action(
                        TrackingEvent.Action.ProductScanError(
                            scanInfo.scannedCode,
                            resource.error!!.toString(),
                            false
                        )
                    )

                    // track product not found
                    Track.action(
                        TrackingEvent.Action.ProductScanNotFound(
                            scanInfo.scannedCode.value
                        )
                    )

                    _scannedItem.value = Either.left(resource)
                }
            }
        }
    }

    /**
     * Maps each ProductDetail to a ScannedProduct, passing null in the fifth position, and sends
     * one ScanResult event for the whole list.
     */
    internal fun trackScanResult(
        productDetails: List<ProductDetail>,
        scannedCode: ScannedCode
    ) {
        Track.action(
            TrackingEvent.Action.ScanResult(
                scannedCode,
                productDetails.map { ScannedProduct(it.productId, it.productName, it.unit, it.maxQuantity, null, it.ageRestricted, it.price, it.canManuallyIncreaseQuantity) }
            )
        )
    }
}
