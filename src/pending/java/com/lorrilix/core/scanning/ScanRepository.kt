/*
 * Turns scanned codes (barcodes, QR codes and NFC ids) into product lookups and publishes the
 * outcome in _scannedItem: the left side holds a product list resource and the right side holds a
 * voucher resource. setScanInfo or loadProductByNFCId creates a fresh MutableLiveData, fills it
 * from the product repository and hands it to startObserving. scannedProductObserver then forwards
 * each state into _scannedItem and tracks results, and on a promotion error it switches to loading
 * a voucher. Once core setup reports finished, two listeners re-emit a voucher result when it is
 * redeemed and downgrade redeemable vouchers when no enabled site is detected. Each new scan drops
 * the observer from the previous live data, so only the latest scan writes to _scannedItem.
 */
package com.lorrilix.core.scanning

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.product.ProductRepository
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent.Action
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.user.UserProfileRepositoryProvider
import com.lorrilix.core.voucher.NotRedeemableReason
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherRedeemableState
import com.lorrilix.core.voucher.VoucherRepository
import com.lorrilix.core.voucher.VoucherRepositoryProvider
import com.lorrilix.core.voucher.VoucherSource
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.scanner.ScannedCodeCorners
import com.lorrilix.util.scanner.ScannedCodeType
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.Either
import time.DateTime
import log.Logger

open class ScanRepository() {

    /**
     * Resolved lazily, so each provider is first asked for its repository on first access rather
     * than at construction.
     */
    internal val productRepository by lazy { ProductRepositoryProvider.getRepository() }
    internal val voucherRepository: VoucherRepository by lazy { VoucherRepositoryProvider.getRepository() }

    /** the scanned item: either the loaded products or a voucher */
    internal val _scannedItem: MutableLiveData<Either<Resource<List<ProductDetail>>, Resource<Voucher>>> = MutableLiveData()
    /**
     * Only consulted in setScanInfo for QR codes; every other code type always goes through the
     * EAN lookup.
     */
    var qrCodeParseMode: QRCodeParseMode = QRCodeParseMode.AS_PRODUCT_NUMBER

    /**
     * Compared with incoming scan info to detect repeated scans, and inside the voucher callback
     * to discard responses for an older scan.
     */
    private var lastScannedInfo: DecoderScanInfo? = null
    /**
     * Guards registration so the listeners below are added once, even if the setup-finished live
     * data emits true more than once.
     */
    private var isSetUp = false
    /**
     * The live data that currently carries scannedProductObserver; replaced on every new scan.
     */
    private var currentlyObservedProducts: LiveData<Resource<List<ProductDetail>>>? = null
    /**
     * Set only by setScanInfo; when null, the observer neither tracks results nor falls back to
     * loading a voucher.
     */
    var scanInfoForCurrentScannedItem: DecoderScanInfo? = null
        private set

    init {
        // Observed with the process lifecycle owner, so this stays active for as long as the app
        // process is started.
        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.get(), Observer {
            if (it && !isSetUp ) {
                isSetUp = true
                //when a voucher of the scan result gets redeemed, the scanned item is posted again so its observers are updated.
                voucherRepository.addListener(object : VoucherRepository.VoucherRedeemListener {
                    override fun onVoucherRedeemChanged(voucherId: String, isRedeemed: Boolean) {
                        // Acts only while the current item is a voucher; posting the same value
                        // again makes observers re-read its redeem state.
                        _scannedItem.value?.ifRight {
                            val voucherInScanResult = it?.value?.id
                            if(voucherInScanResult == voucherId) {
                                _scannedItem.postValue(_scannedItem.value)
                            }
                        }
                    }
                })

                SiteRepositoryProvider.getRepository().siteDetectionState.observe(ProcessLifecycleOwner.get(), Observer { siteDetectionState ->
                    when(siteDetectionState) {
                        // Covers every detection state except EnabledSiteDetected.
                        !is SiteDetectionState.EnabledSiteDetected -> {
                            _scannedItem.value?.ifRight {
                                // Only Redeemable vouchers are rebuilt; the copy keeps every
                                // field, status and error but sets the state to NotRedeemable.
                                if (it.value?.redeemState == VoucherRedeemableState.Redeemable) {
                                    val voucher = it.value ?: return@ifRight
                                    //vouchers, which previously were "redeemable", are marked as not redeemable
                                    _scannedItem.value = Either.right(Resource(it.status, Voucher(voucher.id, voucher.name, voucher.subtitle, voucher.thumbnail, voucher.validFrom, voucher.validUntil, voucher.details, voucher.source, VoucherRedeemableState.NotRedeemable(NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE)), it.error))
                                }
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * Branch order matters: LOADING with a non-null value is shown as a result, but tracking
     * happens only once status is SUCCESS.
     */
    protected val scannedProductObserver = Observer<Resource<List<ProductDetail>>> {
        val currentlyScanned = scanInfoForCurrentScannedItem
        when {
            //Everything finished of success
            (it.status == ResourceStatus.SUCCESS || it.status == ResourceStatus.LOADING) && it.value != null -> {
                _scannedItem.value = Either.left(it)
                if (currentlyScanned != null && it.value != null) {
                    _scannedItem.value?.ifLeft {response ->  if(response?.status == ResourceStatus.SUCCESS) { trackScanResult(it.value!!, currentlyScanned.scannedCode) } }
                }
            }
            //Still waiting
            it.status == ResourceStatus.LOADING && it.value == null -> {
                _scannedItem.value = Either.left(it)
            }
            //The scanned code is a promotion, load it as a voucher
            it.status == ResourceStatus.ERROR && it.error?.type == ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION -> {
                // Detached first so later product emissions cannot overwrite the voucher result.
                dropCurrentlyObservedProduct()

                if (currentlyScanned != null) {
                    val detectedSiteId = SiteRepositoryProvider.getRepository().detectedSiteId
                    // Without a detected site no voucher is requested, and _scannedItem keeps its
                    // previous value.
                    if (detectedSiteId != null) {
                        // Falls back to 0 points when no user is loaded.
                        val loyaltyPoints = UserProfileRepositoryProvider.getRepository().user.value?.loyaltyPoints ?: 0
                        _scannedItem.value = Either.right(Resource.loading(null))
                        voucherRepository.loadVoucher(currentlyScanned.scannedCode.value, detectedSiteId, loyaltyPoints, VoucherSource.PRODUCT_SCANNER, object: VoucherRepository.VoucherCallback {
                            override fun onVoucherLoad(voucherResource: Resource<Voucher>) {
                                // A response for a scan that has since been replaced is not
                                // published, though it is still tracked below.
                                if(lastScannedInfo == currentlyScanned) {
                                    _scannedItem.value = Either.right(voucherResource)
                                }

                                voucherResource.value?.let { Track.action(Action.VoucherScan(it)) }
                                voucherResource.error?.let {
                                    Track.action(Action.VoucherScanError(currentlyScanned.scannedCode, it))
                                    Track.action(Action.VoucherScanNotFound(currentlyScanned.scannedCode))
                                }
                            }
                        })
                    }
                }
            }
            //Normal Backend error, invalid product or sth like that
            it.status == ResourceStatus.ERROR && currentlyScanned != null -> {
                // An ERROR resource without an error object leaves _scannedItem unchanged.
                val error = it.error
                if(error != null) {
                    Track.action(Action.ProductScanError(currentlyScanned.scannedCode, error))
                    Track.action(Action.ProductScanNotFound(currentlyScanned.scannedCode.value))
                    _scannedItem.value = Either.left(it)
                }
            }
        }
    }

    /**
     * After this, emissions of the old live data no longer reach _scannedItem.
     */
    internal fun dropCurrentlyObservedProduct() {
        currentlyObservedProducts?.removeObserver(scannedProductObserver)
        currentlyObservedProducts = null
    }

    /**
     * Assumes a non-empty list: the first product is reported as the main result alongside the
     * full list.
     */
    internal fun trackScanResult(products: List<UIProduct>, code: ScannedCode) {
        Track.action(Action.ScanResult(code.value, ProductDetail(products.first()), code, products.map { ProductDetail(it) }))
    }

    /** extracts the product number from the link String in a QR code. */
    fun extractProductNumber(qrValue: String) =
        try {
            Uri.parse(qrValue).getQueryParameter("pnumber") ?: qrValue
        } catch (e: Exception) {
            Logger.warn(e)
            qrValue
        }

    fun hasNFCScanningEnabled(): Boolean {
        val lorrilixSettings = LorrilixSettings.from(ContextProvider.context)
        return lorrilixSettings.nfcScanEnabled
    }

    fun isAutoScanAllowed(): Boolean {
        val lorrilixSettings = LorrilixSettings.from(ContextProvider.context)
        return lorrilixSettings.allowAutoScan
    }

    fun lastScanIsNFCScan(): Boolean {
        return lastScannedInfo?.scannedCode?.type == ScannedCodeType.NFC
    }

    /**
     * Clears both scan infos, so results of this lookup are published but not tracked, and a
     * promotion error here only detaches the observer.
     */
    fun loadProductByNFCId(nfc: String) {
        this.resetScannedInfo()
        this.dropCurrentlyObservedProduct()
        // The NFC id is wrapped as a scan with empty corners and the current time, so
        // lastScanIsNFCScan reports true.
        lastScannedInfo = DecoderScanInfo(ScannedCode(nfc, ScannedCodeType.NFC),ScannedCodeCorners(), DateTime.now())
        val product = MutableLiveData<Resource<List<ProductDetail>>>()
        currentlyObservedProducts = product

        startObserving(product)
        productRepository.loadProductByNFCId(nfc).observe(ProcessLifecycleOwner.get(), Observer {
            // Converts the single product into a list; a missing product becomes an empty list
            // with the same status and error.
            product.value = Resource(it.status, listOfNotNull(it.value), it.error)
        })
    }

    /** loads the products for the scanned code. Result is posted in the returned livedata */
    fun setScanInfo(scanInfo: DecoderScanInfo): LiveData<Resource<List<ProductDetail>>> {
        val currentlyObservedProduct = currentlyObservedProducts
        val isSameInfoAsBefore = lastScannedInfo == scanInfo
        // A repeat of the same scan reuses the existing live data unless it ended in ERROR, so a
        // failed lookup is retried.
        if (isSameInfoAsBefore && currentlyObservedProduct != null && currentlyObservedProduct.value?.status != ResourceStatus.ERROR) {
            return currentlyObservedProduct
        }

        lastScannedInfo = scanInfo
        dropCurrentlyObservedProduct()
        scanInfoForCurrentScannedItem = scanInfo

        val product = MutableLiveData<Resource<List<ProductDetail>>>()

        if(scanInfo.scannedCode.type == ScannedCodeType.QR) {
            val productLiveData = when (qrCodeParseMode) {
                QRCodeParseMode.AS_EAN -> {
                    // The EAN lookup delivers through a lifecycle-bound callback, so no live data
                    // is returned to observe.
                    productRepository.loadProductByEan(scanInfo.scannedCode, ProductRepository.ScanCallback(ProcessLifecycleOwner.get().lifecycle) { product.value = it })
                    null
                }
                // The product number is extracted from the QR link, while the original scanned
                // code is passed along unchanged.
                QRCodeParseMode.AS_PRODUCT_NUMBER -> productRepository.loadProductByProductNumber(extractProductNumber(scanInfo.scannedCode.value), scanInfo.scannedCode)
                QRCodeParseMode.AS_NFC_ID -> productRepository.loadProductByNFCId(scanInfo.scannedCode.value)
                else -> null
            }
            productLiveData?.observe(ProcessLifecycleOwner.get(), Observer {
                product.value = Resource(it.status, listOfNotNull(it.value), it.error)
            })
        } else {
            productRepository.loadProductByEan(scanInfo.scannedCode, ProductRepository.ScanCallback(ProcessLifecycleOwner.get().lifecycle) { product.value = it })
        }

        // Recorded after the loads are started, so a later scan can detach this live data via
        // dropCurrentlyObservedProduct.
        currentlyObservedProducts = product

        startObserving(product)
        return product
    }

    /**
     * Open so a subclass can change how the product live data is observed.
     */
    open fun startObserving(product: LiveData<Resource<List<ProductDetail>>>) {
        product.observe(ProcessLifecycleOwner.get(), scannedProductObserver)
    }

    fun resetScannedInfo() {
        lastScannedInfo = null
        scanInfoForCurrentScannedItem = null
    }

    /**
     * Either.left(null) clears the item for observers while keeping the product-side shape.
     */
    fun resetScannedItem() {
        resetScannedInfo()
        dropCurrentlyObservedProduct()
        scanInfoForCurrentScannedItem = null
        _scannedItem.value = Either.left(null)
    }
}
