/*
 * Connects a camera scanner view and optional NFC tag reading to a shared ScannerViewModel,
 * turning scanned codes into product previews, product choosers, weight input or cart additions.
 * The ViewModel's scannerState LiveData drives the view: starting or pausing it, keeping the
 * screen on, and notifying ScanControllerListeners through currentState. While the decoder has a
 * code in focus, onFocus builds a ScanPreview from the ViewModel's product lookup. onGrabFinished
 * later reads that same LiveData back out of the ScanPreviewItem to decide what happens to the
 * grabbed product. Overlay and cart calls are skipped until injectDependencies supplies a
 * Dependencies instance, and the camera is only paused or resumed while hasFocus is set and camera
 * permission is granted.
 */
package com.lorrilix.core.scanning

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartQuantityController
import com.lorrilix.core.main.ControllerCompatActivity
import com.lorrilix.core.main.ScreenViewTracker
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.overlay.OverlayController
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchController
import com.lorrilix.core.shopping_list.thumbnails.ThumbnailShoppingListController
import com.lorrilix.core.shopping_list.thumbnails.ThumbnailShoppingListView
import com.lorrilix.core.support.extensions.observeUntilStateIsNotLoading
import com.lorrilix.core.tracking.ScreenViewTrackable
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.image.ImageLoader
import com.lorrilix.util.image.ImageSize
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanPreviewImageInfo
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.scanner.ScannedCodeType
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.LifecycleAwareCallback

import mk0.Logger

/**
 * Acts as the scanner view's listener, hosts the no-barcode button and thumbnail shopping list
 * inside the scanner view, and receives camera permission results.
 */
class ScanController constructor(
    internal val activity: ControllerCompatActivity,
    scannerViewInserter: ScannerViewInserter,
    private val userInteractionDisabler: UserInteractionDisabler,
    private val productChooserViewInserter: ProductChooserViewInserter,
    private val weightInputViewInserter: WeightInputViewInserter,
    permissionRequester: ScannerViewPermissionRequester?,
    private val mScreenViewTracker: ScreenViewTracker
) : ScannerViewListener, NoBarcodeSearchController.NoBarcodeSearchViewButtonInserter,
    ThumbnailShoppingListController.ThumbnailShoppingListInserter, ControllerCompatActivity.PermissionCallback,
    ScreenViewTrackable, TutorialSource {

    /**
     * Created together with the controller and inserted into the layout by setupUI, so it exists
     * before any state observer fires.
     */
    var scannerView: ScannerView = ScannerView(activity)
        private set
    /**
     * Obtained through ViewModelProvider for the activity, so it belongs to the activity's
     * ViewModel store rather than to this controller.
     */
    private val scannerViewModel: ScannerViewModel = ViewModelProvider(activity).get(ScannerViewModel::class.java)
    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private val listeners = mutableSetOf<ScanControllerListener>()
    private var scannerAppearanceAnimationEnabled = true
    /**
     * Stays null when NFC scanning is disabled in the ViewModel or the device has no adapter,
     * which turns both NFC start and stop into no-ops.
     */
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null

    var currentState: ScannerState = ScannerState.PAUSED
        /**
         * Listeners hear only real transitions: assigning SCANNING while already SCANNING notifies
         * nobody, and states other than SCANNING and PAUSED update the field without any callback.
         */
        private set(value) {
            val oldValue = field
            field = value

            if (oldValue != field) {
                listeners.forEach {
                    when (value) {
                        ScannerState.SCANNING -> it.onScannerStarted()
                        ScannerState.PAUSED -> it.onScannerPaused()
                        else -> { }
                    }
                }
            }
        }

    var isShown: Boolean = false

    /**
     * Gates the camera view's onPause and onResume, so the host can suspend the camera through
     * onFocusLost without pausing the scanner state in the ViewModel.
     */
    private var hasFocus: Boolean = false
    private var dependencies: Dependencies? = null
    /**
     * Declared with its initializer above the init block on purpose: Kotlin runs initializers and
     * init blocks in textual order, so the value set in setupUI is not overwritten by this null.
     */
    private var permissionRequester: ScannerViewPermissionRequester? = null

    init {
        setupUI(scannerViewInserter, permissionRequester)
        // NFC setup happens once, at construction; turning the ViewModel flag on later does not
        // create an adapter.
        if (scannerViewModel.hasNFCScanningEnabled) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
            if (nfcAdapter != null) {
                // The intent targets this same activity with SINGLE_TOP, so a tag is delivered to
                // the running instance rather than a new one; Android 12 and later require an
                // explicit mutability flag, and the system must be able to add the tag extras to
                // the intent.
                pendingIntent = PendingIntent.getActivity(activity, 0,
                    Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            }
        }

        // Every scanner state change goes through the ViewModel; startScanner, stopScanner and
        // onPermissionResult only change that state, and this observer applies it to the view and
        // the window.
        scannerViewModel.scannerState.observe(activity, Observer { scanningState ->
            if (scanningState == ScannerState.SCANNING) {
                isShown = true

                scannerView.startScanning()
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // Focus is set whenever scanning starts, so later onPause and onResume calls reach
                // the camera view again.
                hasFocus = true
            } else {
                TutorialCoordinator.instance.handleEvent(this@ScanController, TutorialEvent.SCANNER_CLOSED)

                isShown = false

                scannerView.stopScanning()
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            // Assigned last, so listeners are notified only after the view has already been
            // started or stopped.
            currentState = scanningState
        })

        scannerViewModel.shouldHideDetails.observe(activity, Observer {
            // Does nothing until injectDependencies has been called.
            dependencies?.mOverlayController?.onHide()
        })
    }

    /**
     * Warms Glide's cache with the first product's thumbnail so the detail overlay can show it
     * without waiting; products without a thumbnail are skipped.
     */
    private fun preloadProductImage(activity: Activity, product: ProductDetail?) {
        product?.mainImage?.thumbnail?.let {
            Glide.with(activity)
                    .load(it)
                    .preload()
        }
    }

    private fun setupUI(scannerViewInserter: ScannerViewInserter, permissionRequester: ScannerViewPermissionRequester?) {
        scannerView.scanMode = if (isAutoScanAllowed) ScanView.ScanMode.AUTO_SCAN else ScanView.ScanMode.DEFAULT
        scannerView.setScannerViewListener(this)
        scannerView.id = View.generateViewId()

        scannerViewInserter.addScannerView(scannerView)

        this.permissionRequester = permissionRequester

    }

    /**
     * enableForegroundDispatch may only be called while the activity is resumed, hence the
     * lifecycle check; any exception that still occurs is logged instead of crashing.
     */
    private fun startNFCScanning() {
        nfcAdapter?.let { adapter ->
            if (adapter.isEnabled) {
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    try {
                        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, null, null)
                    } catch (e: Exception) {
                        Logger.logError(e, "Error while starting NFC scanner.")
                    }
                }
            }
        }
    }

    /**
     * Called from every onPause even when dispatch was never enabled.
     */
    private fun stopNFCScanning() {
        nfcAdapter?.let {
            nfcAdapter?.disableForegroundDispatch(activity)
        }
    }

    /*---------------------------------------------------------------
     *
     * API
     *
     *--------------------------------------------------------------*/

    fun addListener(listener: ScanControllerListener) {
        listeners += listener
    }

    override fun addShowNoBarcodeSearchButton(button: View) {
        scannerView.addShowNoBarcodeSearchButton(button)
    }

    override fun addThumbnailShoppingListView(view: ThumbnailShoppingListView) {
        scannerView.addThumbnailShoppingListView(view)
    }

    /**
     * Delegates to the ViewModel; onFocus uses the same check to decide whether a single product
     * can be grabbed.
     */
    fun canAddProductToCart(product: ProductDetail) = scannerViewModel.canAddProductToCart(product)

    /**
     * Only checks the current grant, using the application context, and never prompts.
     */
    fun hasScannerPermissions() = ContextCompat.checkSelfPermission(
        ContextProvider.context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    fun injectDependencies(dependencies: Dependencies) {
        this.dependencies = dependencies
    }

    /**
     * Returns false when no requester was passed to the constructor; otherwise the requester's
     * answer, with this controller receiving the later result in onPermissionResult.
     */
    fun isScanPermissionGranted(): Boolean {
        return permissionRequester?.request(Manifest.permission.CAMERA, this) ?: false
    }

    /**
     * A detected code triggers a product lookup whose only effect here is preloading the first
     * result's image; the overlay is told about the detection first so it can react before the
     * lookup finishes.
     */
    override fun onDetect(code: ScannedCode) {
        dependencies?.mOverlayController?.onDetect()

        val productListObserver = Observer<Resource<List<ProductDetail>>> {
            it.value?.let { products ->
                if (products.isNotEmpty()) {
                    preloadProductImage(activity, products.first())
                }
            }
        }

        // wraps a single product result into a list result for the list observer
        val productObserver = Observer<Resource<ProductDetail>> {
            // Example: a success resource holding product P becomes a success holding listOf(P); a
            // null value stays null and the status and error are kept.
            productListObserver.onChanged(Resource(it.status, it.value?.let { p -> listOf(p) }, it.error))
        }

        // QR codes are resolved according to the ViewModel's parse mode, and any other mode is
        // ignored; every other code type is treated as an EAN.
        if (code.type == ScannedCodeType.QR) {
            when (scannerViewModel.qrCodeParseMode) {
                QRCodeParseMode.AS_PRODUCT_NUMBER -> {
                    val data = scannerViewModel.loadProductByProductNumber(code)
                    data.observeUntilStateIsNotLoading(activity, productObserver)
                }
                QRCodeParseMode.AS_EAN -> {
                    val data = scannerViewModel.loadProductByEAN(code)
                    data.observeUntilStateIsNotLoading(activity, productListObserver)
                }
                else -> { }
            }
        } else {
            val data = scannerViewModel.loadProductByEAN(code)
            data.observeUntilStateIsNotLoading(activity, productListObserver)
        }

    }

    /**
     * Reads only the first NDEF message and its first record, treats the payload bytes as a URI
     * string and uses its last path segment as the product id; for a payload of a/b/123 the id is
     * 123.
     */
    fun onDetectNfc(nfcCode: Array<out Parcelable?>?) {
        nfcCode?.let {
            if (it.isNotEmpty()) {
                try {
                    // A non-NDEF parcelable makes this cast throw, which the catch below logs; any
                    // failure in parsing the tag is also logged and skipped.
                    val message = it[0] as NdefMessage?
                    if (message != null && !message.records.isNullOrEmpty()) {
                        val uri = Uri.parse(String(message.records.first().payload))
                        uri.lastPathSegment?.let { productId ->
                            dependencies?.mOverlayController?.onDetect()
                            scannerViewModel.loadProductByNFC(productId)
                        }
                    }
                } catch (ne: Exception) {
                    Logger.logException(ne)
                }
            }
        }
    }

    /**
     * Builds the preview shown while a code is in the scan frame; the first useful emission
     * decides the outcome and the observer then removes itself, because later emissions of the
     * same LiveData would otherwise produce repeated previews.
     */
    override fun onFocus(scanInfo: DecoderScanInfo, callback: ScanView.ScanPreviewItemLoadedCallback) {
        val data = scannerViewModel.onFocus(scanInfo)

        // we can use observer here, we just need to wait till the first result which
        // should arrive almost instantly
        // we can get scanned items from cache for example
        data.observe(activity, object : Observer<Resource<List<ProductDetail>>> {
            override fun onChanged(productDetailResource: Resource<List<ProductDetail>>) {
                // An error ends observation immediately and reports a preview whose resource
                // carries the error; error is assumed non-null whenever the status is ERROR.
                if (productDetailResource.status == ResourceStatus.ERROR) {
                    data.removeObserver(this)

                    callback.onPreviewLoaded(ScanPreview(scanInfo.scannedCode.value, Resource.error(productDetailResource.error!!, null)))

                    return
                }

                productDetailResource.value?.let { productDetailList ->
                    if (productDetailList.isEmpty()) {
                        // An empty list keeps the observer attached, waiting for a later emission
                        // that contains products.
                        return
                    }

                    // we need to remove ourselve as an observer since this may get invoked multiple times
                    data.removeObserver(this)

                    // Several matches for one code produce a chooser preview with no image and an
                    // empty name; the LiveData itself is stored in the item so onGrabFinished can
                    // read the product list again.
                    if (productDetailList.size > 1) {
                        if (scannerViewModel.isCartLimitReached) {
                            callback.onPreviewLoaded(ScanPreview(scanInfo.scannedCode.value, Resource.error(
                                ResourceError(ResourceError.Type.UNKNOWN, f4.R.string.cartLimitReached, f4.R.string.cartLimitReached, null), null)))
                            return
                        }
                        // Without scan info from the ViewModel no preview is produced, although
                        // the observer has already been removed.
                        val productDetailScanInfo = scannerViewModel.productDetailScanInfo ?: return

                        val scanPreviewItem = ScanPreviewItem(productDetailScanInfo, data,
                            false, null, "",
                            isAutoScanAllowed
                        )

                        callback.onPreviewLoaded(ScanPreview(productDetailScanInfo.scannedCode.value, Resource.success(scanPreviewItem)))
                    } else {
                        val productDetail = productDetailList.first()

                        // Example: quantityInCart 3 and maxQuantity 3 gives an error preview built
                        // from the plural string with count 3, so the product cannot be grabbed
                        // again.
                        if (productDetail.quantityInCart >= productDetail.maxQuantity) {
                            callback.onPreviewLoaded(ScanPreview(scanInfo.scannedCode.value, Resource.error(
                                ResourceError.withMessage(activity.resources.getQuantityString(f4.R.plurals.maxQuantityReached, productDetail.maxQuantity, productDetail.maxQuantity)), null)))
                            return
                        }

                        if (scannerViewModel.isCartLimitReached) {
                            callback.onPreviewLoaded(ScanPreview(scanInfo.scannedCode.value, Resource.error(
                                ResourceError(ResourceError.Type.UNKNOWN, f4.R.string.cartLimitReached, f4.R.string.cartLimitReached, null), null)))
                        } else {
                            // The thumbnail cache lookup is asynchronous; the preview is built in
                            // its callback and records whether the image is already cached.
                            ImageLoader.checkCache(
                                activity,
                                CommonImageLoader.buildProductUri(productDetail, ImageSize.THUMBNAIL)
                            ) { inCache ->
                                scannerViewModel.productDetailScanInfo?.let { productDetailScanInfo ->
                                    val imageInfo = ScanPreviewImageInfo(
                                        CommonImageLoader.buildProductUri(productDetail, ImageSize.THUMBNAIL),
                                        inCache, false)

                                    val itemPreviewName = productDetail.productName

                                    // A single product is grabbable only when auto scan is allowed
                                    // and the cart accepts it.
                                    val canGrab = scannerViewModel.isAutoScanAllowed && scannerViewModel.canAddProductToCart(productDetail)
                                    val scanPreviewItem = ScanPreviewItem(productDetailScanInfo, data, true,
                                        imageInfo, itemPreviewName, canGrab
                                    )

                                    callback.onPreviewLoaded(ScanPreview(productDetailScanInfo.scannedCode.value, Resource.success(scanPreviewItem)))
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Pauses before clearing hasFocus, since onPause only pauses the camera view while hasFocus is
     * still true; does nothing without camera permission.
     */
    fun onFocusLost() {
        if (hasScannerPermissions()) {
            onPause()

            hasFocus = false
        }
    }

    /**
     * Runs after the user grabs a preview; the last scanned code is reset first, then the product
     * list is read back from the LiveData stored in the preview item by onFocus.
     */
    override fun onGrabFinished(scanPreviewItem: ScanPreviewItem, imageView: ImageView,
                                grabHandoverCompleteCallback: Runnable) {
        scannerViewModel.resetLastScannedCode()

        (scanPreviewItem.item as? LiveData<Resource<List<ProductDetail>>>)?.let { data ->
            data.value?.let { productDetailResource ->
                productDetailResource.value?.let { productDetailList ->
                    if (productDetailList.size > 1) {
                        // A multi-product grab opens a chooser over the scan frame and pauses the
                        // camera while the user picks.
                        val productChooserView = ProductChooserView(activity)
                        productChooserView.id = View.generateViewId()
                        productChooserView.products = productDetailList
                        productChooserView.scannedCode = scanPreviewItem.scanInfo.scannedCode.value

                        productChooserViewInserter.addProductChooserView(productChooserView, scannerView.scanFrame,
                            grabHandoverCompleteCallback, scanPreviewItem.scanInfo.scannedCode.value)

                        onPause()

                        TutorialCoordinator.instance.handleEvent(this, TutorialEvent.AUTO_SCAN_COMPLETED)
                    } else {
                        productDetailList.firstOrNull()?.let { productDetail ->
                            val resource = Resource(data.value?.status ?: ResourceStatus.ERROR, productDetail, data.value?.error)

                            // Weighed products go to weight input instead of straight into the
                            // cart.
                            if (productDetail.addToCartAction == AddToCartActionType.WEIGHT_INPUT) {
                                weightInputViewInserter.showWeightInputView(productDetail,
                                    scannerView.scanFrame, grabHandoverCompleteCallback)
                            } else {
                                // Without injected dependencies a grabbed single product is not
                                // added to the cart.
                                dependencies?.let { dependencies ->
                                    dependencies.mCartController.addToCart(productDetailList.first().productId,
                                            CartItem.Source.AUTO_SCAN,
                                            ScannedCode(scanPreviewItem.scanInfo.scannedCode.value, scanPreviewItem.scanInfo.scannedCode.type),
                                            true,
                                            imageView,
                                            grabHandoverCompleteCallback,
                                        LifecycleAwareCallback<Unit>(activity.lifecycle, {
                                            // Wrapped in LifecycleAwareCallback with the activity
                                            // lifecycle, so the overlay update is tied to the
                                            // activity's lifecycle rather than called directly
                                            // from the cart controller.
                                            this@ScanController.dependencies?.mOverlayController?.onScan(resource, true)
                                        }))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * NFC dispatch is stopped even when the camera was not paused for lack of focus or permission.
     */
    fun onPause() {
        if (hasFocus && hasScannerPermissions()) {
            scannerView.onPause()
        }

        stopNFCScanning()
    }

    /**
     * The permission is not checked by name: any granted result starts the scanner, and a denial
     * changes nothing.
     */
    override fun onPermissionResult(permission: String, grantResult: Int) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            scannerViewModel.startScanner()
        }
    }

    /**
     * Focus is set before calling onResume, which ignores the camera view unless hasFocus is true.
     */
    fun onRegainFocus() {
        if (hasScannerPermissions()) {
            hasFocus = true

            onResume()
        }
    }

    /**
     * A screen view is tracked only when the camera view actually resumes and the tracker allows
     * it; NFC dispatch is attempted regardless.
     */
    fun onResume() {
        if (hasFocus && hasScannerPermissions()) {
            scannerView.onResume()

            if (mScreenViewTracker.shouldTrack(this)) {
                onTrackScreen()
            }
        }

        startNFCScanning()
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.Scanner)
    }

    fun removeListener(listener: ScanControllerListener) {
        listeners -= listener
    }

    fun setScannerAppearanceAnimationEnabled(showScannerWithAnimation: Boolean) {
        scannerAppearanceAnimationEnabled = showScannerWithAnimation
    }

    override fun setUserInteractionEnabledWhileScanning(enabled: Boolean) {
        userInteractionDisabler.setUserInteractionEnabled(enabled)
    }

    /**
     * Returns true only when the requester reports the permission as already granted; otherwise
     * scanning may start later through onPermissionResult, and false is also returned when there
     * is no requester.
     */
    fun startScanner(): Boolean {
        val granted = permissionRequester?.request(Manifest.permission.CAMERA, this)
            ?: false

        if (granted) {
            scannerViewModel.startScanner()

            return true
        }

        return false
    }

    /**
     * Only pauses the ViewModel state; the state observer in init then stops the view and clears
     * the keep-screen-on flag.
     */
    fun stopScanner() {
        scannerViewModel.pauseScanner()
    }

    val isAutoScanAllowed: Boolean
        get() = scannerViewModel.isAutoScanAllowed

    val isNFCScan: Boolean
        get() = scannerViewModel.isNFCScan

    /*---------------------------------------------------------------
     *
     * Interfaces
     *
     *--------------------------------------------------------------*/

    interface ScannerViewInserter {
        fun addScannerView(view: ScannerView)
    }

    interface ProductChooserViewInserter {
        fun addProductChooserView(view: ProductChooserView, scanFrame: View,
                                  grabHandoverCompleteCallback: Runnable, scannedCode: String)
    }

    interface WeightInputViewInserter {
        fun showWeightInputView(product: UIProductWithQuantity, scanFrame: View,
                                grabHandoverCompleteCallback: Runnable)
    }

    interface ScannerViewPermissionRequester {
        fun request(permission: String, permissionCallback: ControllerCompatActivity.PermissionCallback): Boolean
    }

    /**
     * Injected after construction through injectDependencies; the cart controller is a var, so it
     * can be replaced on an existing instance.
     */
    class Dependencies constructor(
        val mOverlayController: OverlayController,
        var mCartController: CartQuantityController
    )
}
