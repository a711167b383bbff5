/*
 * Connects a ScannerView and its ScannerViewModel to the host activity, the cart and the overlay.
 * On construction it inserts the view and observes the view model's scanner state, which starts or
 * stops the camera and sets or clears the keep-screen-on flag. The view reports detected codes and
 * focused codes back here; focused codes are looked up through the view model and answered on the
 * view's callback with a ScanPreview holding either an error or an item to grab. A finished grab
 * adds a voucher or product to the cart, or opens a product chooser or add-to-cart action view.
 * Cart and overlay calls happen only after injectDependencies, and host lifecycle calls are gated
 * by the hasFocus flag and the camera permission.
 */
package com.mineto.digital.msco.core.scanning

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartQuantityController
import com.mineto.digital.msco.core.main.ControllerCompatActivity
import com.mineto.digital.msco.core.main.ScreenViewTracker
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.overlay.OverlayController
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.support.extensions.observeUntilStateIsNotLoading
import com.mineto.digital.msco.core.tracking.ScreenViewTrackable
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.util.image.ImageLoader
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.ScanPreviewImageInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.Either
import com.mineto.digital.msco.util.util.LifecycleAwareCallback
import logging.Logger

/**
 * Controller, which hides the implementation of a [ScannerView] and all of its needed classes (e.g. [ScannerViewModel])
 * and its connections to external classes or workflows (like cart).
 */
class ScanController(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    viewModelProvider: ViewModelProvider,
    scannerViewInserter: ScannerViewInserter,
    private val userInteractionDisabler: UserInteractionDisabler,
    private val productChooserViewInserter: ProductChooserViewInserter,
    private val addToCartActionViewInserter: AddToCartActionViewInserter,
    permissionRequester: ScannerViewPermissionRequester?,
    private val mScreenViewTracker: ScreenViewTracker
) : ScannerViewListener, ControllerCompatActivity.PermissionCallback, ScreenViewTrackable {

    /**
     * Cart and overlay controllers, set later through injectDependencies; every use goes through a
     * safe call, so work that needs them is skipped while this is null.
     */
    private var dependencies: Dependencies? = null

    /**
     * Created with the activity and inserted into the layout once by setupUI during init; every
     * call in this class goes to this one instance.
     */
    private var scannerView: ScannerView = ScannerView(activity)

    /**
     * Obtained from the given provider, so its lifetime and any sharing follow that provider's
     * owner rather than this controller.
     */
    private val scannerViewModel = viewModelProvider[ScannerViewModel::class.java]

    /**
     * True while the last observed scanner state was SCANNING, false after any other state.
     */
    var isShown = false

    /**
     * Holds the currently shown state
     */
    var currentState = ScannerState.PAUSED
        private set

    /**
     * Set true when the observed state becomes SCANNING or on onRegainFocus, cleared only by
     * onFocusLost; onPause needs it true, and onResume needs it or a return from the permission
     * settings screen.
     */
    private var hasFocus = false

    /**
     * Permission requester used when checking for scan permission
     */
    private var permissionRequester: ScannerViewPermissionRequester? = null

    /**
     * setupUI runs first so the scanner view is in the layout and has this controller as listener
     * before any state change can start scanning.
     */
    init {
        setupUI(scannerViewInserter, permissionRequester)

        // The camera is started or stopped on every emission, even when the state equals
        // currentState; the comparison below only skips the redundant assignment.
        scannerViewModel.scannerState.observe(lifecycleOwner, Observer { scannerState ->
            if (scannerState == ScannerState.SCANNING) {
                isShown = true
                scannerView.startScanning()
                // Keeps the display awake only while the camera is scanning; the else branch
                // clears the same flag.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                this.hasFocus = true
            } else {
                isShown = false
                scannerView.stopScanning()
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            if (currentState == scannerState) {
                return@Observer
            }

            currentState = scannerState
        })
    }

    fun getScannerView(): ScannerView {
        return scannerView
    }

    /**
     * Checks for scan permission state
     */
    fun hasScannerPermissions(): Boolean {
        // Checks the runtime CAMERA grant through the context from ContextProvider rather than the
        // activity, without prompting the user.
        return ContextCompat.checkSelfPermission(
            ContextProvider.getContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Hide the info view
     */
    fun hideInfoView() {
        scannerView.hideInfoView()
    }

    internal fun injectDependencies(dependencies: Dependencies) {
        this.dependencies = dependencies
    }

    /**
     * Asks for scan permission and returns whether it has been previously granted
     */
    fun isScanPermissionGranted(): Boolean {
        // Returns false when no requester was supplied. The Boolean only reflects the state at the
        // time of the call; a later user answer arrives through onPermissionResult.
        return permissionRequester?.request(Manifest.permission.CAMERA, this) ?: false
    }

    override fun onDetect(code: ScannedCode) {
        // The overlay is told first, then the code is looked up by EAN; the observer is detached
        // once the resource leaves the loading state.
        dependencies?.mOverlayController?.onDetect()
        scannerViewModel.loadProductByEAN(code).observeUntilStateIsNotLoading(
            lifecycleOwner,
            Observer {
                it.value?.let { products ->
                    if (products.isNotEmpty()) {
                        // Only the first product's thumbnail is warmed in the image cache so the
                        // preview shown on focus can appear faster.
                        preloadProductImage(activity, products.first())
                    }
                }
            })
    }

    override fun onFocus(
        scanInfo: DecoderScanInfo,
        callback: ScanView.ScanPreviewItemLoadedCallback
    ) {
        // Each focus creates a new lookup and a new observer on it; the observer removes itself
        // once a final result (error, multiple products or one product) is handled.
        val productDetailLiveData = scannerViewModel.onFocus(scanInfo)

        productDetailLiveData.observe(lifecycleOwner, object : Observer<Resource<List<ProductDetail>>> {
            override fun onChanged(productDetailResource: Resource<List<ProductDetail>>) {
                // A promotion error means the code belongs to a voucher, so the answer is handed
                // to handleVoucherPreview instead of being shown as an error.
                if (productDetailResource.status == ResourceStatus.ERROR) {
                    productDetailLiveData.removeObserver(this)

                    val scanResponseErrorDetailInfo = productDetailResource.error

                    if (scanResponseErrorDetailInfo?.type == ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                        handleVoucherPreview(scanInfo, callback)
                        return
                    }

                    // Relies on an ERROR resource carrying its error, which is forwarded unchanged
                    // as the preview's error.
                    callback.onPreviewLoaded(
                        ScanPreview(
                            scanInfo.scannedCode.value,
                            Resource.error(productDetailResource.error!!)
                        )
                    )
                    return
                }

                // A null value, such as while loading, leaves the observer attached so a later
                // emission can still be handled.
                val products = productDetailResource.value ?: return

                if (products.isEmpty()) {
                    // Keep observing until a non-empty result arrives
                    return
                }

                // Single scan result is done now, remove the observer. Do not handle any further
                // LiveData changes. Result is final.
                productDetailLiveData.removeObserver(this)

                // if multiple products are returned by the backend, show an error if the cart limit
                // is reached, otherwise a preview without image for choosing one of the products.
                if (products.size > 1) {
                    // With several matching products the cart-wide limit is checked first, because
                    // a chooser would be pointless if nothing can be added.
                    if (scannerViewModel.isCartLimitReached()) {
                        callback.onPreviewLoaded(
                            ScanPreview(
                                scanInfo.scannedCode.value,
                                Resource.error(
                                    ResourceError(
                                        ResourceError.Type.UNKNOWN,
                                        R.string.sc_cart_limit_max_reached
                                    )
                                )
                            )
                        )
                        return
                    } else {
                        // The item is the lookup LiveData itself, with no image and an empty name,
                        // so onGrabFinished can later read the full list and open the chooser. If
                        // the view model holds no scan info, no preview is delivered.
                        scannerViewModel.productDetailScanInfo?.let { productDetailScanInfo ->
                            val scanPreviewItem =
                                ScanPreviewItem(
                                    productDetailScanInfo,
                                    productDetailLiveData,
                                    false,
                                    null,
                                    "",
                                    true
                                )
                            callback.onPreviewLoaded(
                                ScanPreview(
                                    productDetailScanInfo.scannedCode.value,
                                    Resource.success(scanPreviewItem)
                                )
                            )
                        }
                        return
                    }
                }

                // From here on exactly one product was returned.
                val product: ProductDetail = products.first()

                // Per-product limit: for example with maxQuantity 3 and quantityInCart 3, the
                // plural string is chosen and formatted with 3 and sent as an error preview.
                if (product.quantityInCart >= product.maxQuantity) {
                    // maximum quantity of product in cart exceeded
                    val maxQuantityExceededErrorMsg =
                        activity.resources.getQuantityString(
                            R.plurals.sc_scan_error_maximum_quantity_exceeded,
                            product.maxQuantity,
                            product.maxQuantity
                        )

                    callback.onPreviewLoaded(
                        ScanPreview(
                            scanInfo.scannedCode.value,
                            Resource.error(
                                ResourceError.withMessage(maxQuantityExceededErrorMsg)
                            )
                        )
                    )
                    return
                }

                // Cart-wide limit is checked only after the per-product limit, so a product
                // already at its own maximum reports that message instead.
                if (scannerViewModel.isCartLimitReached()) {
                    // cart limit reached
                    callback.onPreviewLoaded(
                        ScanPreview(
                            scanInfo.scannedCode.value,
                            Resource.error(
                                ResourceError(
                                    ResourceError.Type.UNKNOWN,
                                    R.string.sc_cart_limit_max_reached
                                )
                            )
                        )
                    )
                    return
                }

                // Cart limit has not been reached and this is a legit product, build preview.
                val uri: Uri = CommonImageLoader.buildProductUri(product, ImageSize.THUMBNAIL)
                // The cache lookup is asynchronous; the preview is built in its callback so the
                // view knows whether the thumbnail can be shown at once. Whether the product can
                // be added is taken from the view model at this point.
                ImageLoader.checkCache(activity, uri) { isCached ->
                    scannerViewModel.productDetailScanInfo?.let { productDetailScanInfo ->
                        val scanPreviewItem =
                            ScanPreviewItem(
                                productDetailScanInfo,
                                productDetailLiveData,
                                true,
                                ScanPreviewImageInfo(
                                    CommonImageLoader.buildProductUri(product, ImageSize.THUMBNAIL),
                                    isCached,
                                    false
                                ),
                                product.productName,
                                scannerViewModel.canAddProductToCart(product)
                            )

                        callback.onPreviewLoaded(
                            ScanPreview(
                                productDetailScanInfo.scannedCode.value,
                                Resource.success(scanPreviewItem)
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Handle item grab
     */
    override fun onGrabFinished(
        scanPreviewItem: ScanPreviewItem,
        imageView: ImageView,
        grabHandoverCompleteCallback: Runnable
    ) {
        // Clearing the last scanned code lets the same code produce a new detection after this
        // grab.
        scannerViewModel.resetLastScannedCode()

        (scanPreviewItem.item as? Resource<Voucher>)?.let { voucherResource ->
            dependencies?.mCartController?.doAddVoucherToCartAnimation(
                null,
                imageView,
                grabHandoverCompleteCallback,
                LifecycleAwareCallback<Unit>(
                    lifecycleOwner.lifecycle
                ) {
                    // Runs through a lifecycle-aware wrapper, so the overlay update follows the
                    // lifecycle of lifecycleOwner after the cart animation.
                    dependencies?.mOverlayController?.onVoucherScan(voucherResource)
                }
            )
            // Return keeps a voucher item out of the product branch below.
            return
        }

        (scanPreviewItem.item as? LiveData<Resource<List<ProductDetail>>>)?.let { productDetailListLiveData ->
            productDetailListLiveData.value?.value?.let { productList ->
                if (productList.size > 1) {
                    // More than one product opens the chooser instead of adding anything; the
                    // chooser receives the handover callback.
                    showProductChooserView(
                        scanPreviewItem.scanInfo.scannedCode.value,
                        productList,
                        grabHandoverCompleteCallback
                    )
                    return
                }

                // get the first product from list
                val product = productList.firstOrNull() ?: return

                // Wraps the single product with the list resource's status and error so the
                // overlay receives a Resource of one product.
                val productResource = Resource(
                    productDetailListLiveData.value?.status ?: ResourceStatus.ERROR,
                    product,
                    productDetailListLiveData.value?.error
                )

                // A product with an add-to-cart action is handed to the action view instead of
                // being added directly.
                if (product.addToCartAction != null) {
                    showAddToCartActionView(product, grabHandoverCompleteCallback)
                } else {
                    // Adds by product id with source SCAN and a fresh ScannedCode copied from the
                    // preview's scan info; the overlay is notified through the lifecycle-aware
                    // callback.
                    dependencies?.mCartController?.addToCart(
                        productList.first().productId,
                        CartItem.Source.SCAN,
                        ScannedCode(
                            scanPreviewItem.scanInfo.scannedCode.value, scanPreviewItem.scanInfo.scannedCode.type
                        ),
                        true,
                        imageView,
                        grabHandoverCompleteCallback,
                        LifecycleAwareCallback<Unit>(
                            lifecycleOwner.lifecycle
                        ) {
                            dependencies?.mOverlayController?.onScan(
                                productResource
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Pauses the scanner while another view (the no-barcode search) covers it; onRegainFocus
     * resumes it.
     */
    fun onFocusLost() {
        // onPause must run before hasFocus is cleared, because onPause only acts while hasFocus is
        // true.
        if (hasScannerPermissions()) {
            onPause()

            hasFocus = false
        }
    }

    /**
     * Undoes onFocusLost; hasFocus is set before onResume because onResume only acts while it is
     * true.
     */
    fun onRegainFocus() {
        if (hasScannerPermissions()) {
            hasFocus = true

            onResume()
        }
    }

    /**
     * Does nothing without focus or camera permission, so host pauses before the scanner is shown
     * do not reach the view.
     */
    fun onPause() {
        if (hasFocus && hasScannerPermissions()) {
            scannerView.onPause()
        }
    }

    /**
     * Callback for the request made in isScanPermissionGranted; a grant starts the scanner through
     * the view model, whose state observer then starts the camera.
     */
    override fun onPermissionResult(permission: String, grantResult: Int) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            scannerViewModel.startScanner()
            hideInfoView()
        } else {
            // When a rationale may be shown, the denied view's action simply asks again.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                scannerView.showCameraPermissionDeniedView {
                    isScanPermissionGranted()
                }
            } else {
                // Otherwise another system dialog would not appear, so the denied view's action
                // opens this app's system settings page instead.
                scannerView.showCameraPermissionDeniedView {
                    /**
                     * indicates to onResume() that the user has navigated to settings screen after not
                     * granting permission.
                     */
                    scannerView.didOpenPermissionSettings = true

                    activity.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(
                                "package",
                                activity.packageName,
                                null
                            )
                        ).apply {
                            // Starts the settings screen as a new task, separate from this app's
                            // back stack.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    )
                }
            }
        }
    }

    /**
     * Also proceeds without focus when the user is returning from the settings page, so the camera
     * resumes as soon as permission was granted there. The flag is cleared and the denied info
     * view hidden only in that case.
     */
    fun onResume() {
        if (hasFocus || scannerView.didOpenPermissionSettings) {
            if (hasScannerPermissions()) {
                if (scannerView.didOpenPermissionSettings) {
                    scannerView.didOpenPermissionSettings = false
                    hideInfoView()
                }
                scannerView.onResume()

                // Screen tracking happens on each actual resume, subject to the tracker's decision
                // for this controller.
                if (mScreenViewTracker.shouldTrack(this)) {
                    onTrackScreen()
                }
            }
        }
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.Scanner)
    }

    /**
     * Called by the scanner view to block or allow touches on the rest of the screen while it
     * scans.
     */
    override fun setUserInteractionEnabledWhileScanning(enabled: Boolean) {
        userInteractionDisabler.setUserInteractionEnabled(enabled)
    }

    fun showAddToCartActionView(product: ProductDetail, grabHandoverCompleteCallback: Runnable) {
        addToCartActionViewInserter.showAddToCartActionView(product, grabHandoverCompleteCallback)
    }

    fun showProductChooserView(
        scannedCode: String,
        products: List<ProductDetail>,
        grabHandoverCompleteCallback: Runnable
    ) {
        // A new chooser view with a generated id is created for every call, filled with the
        // products and the scanned code.
        val productChooserView = ProductChooserView(activity).apply {
            id = View.generateViewId()
            this.products = products
            this.scannedCode = scannedCode
        }

        productChooserViewInserter.addProductChooserView(
            productChooserView,
            scannerView.scanFrame,
            grabHandoverCompleteCallback,
            scannedCode
        )

        // The scanner is paused while the chooser covers it.
        onPause()
    }

    fun showSiteExitedView(onButtonClick: () -> Unit) {
        scannerView.showSiteExitedView(onButtonClick)
    }

    /**
     * Starts the scanner if the camera permission is granted
     */
    fun startScanner() = if (isScanPermissionGranted()) {
        // Returns true only when permission was already granted. Otherwise false is returned and
        // any request goes out; a later grant starts the scanner through onPermissionResult.
        scannerViewModel.startScanner()
        true
    } else {
        Logger.log("Camera permission not granted, scanner needs camera permission to start!")
        false
    }

    /**
     * Pauses through the view model, so the state observer stops the camera and clears the
     * keep-screen-on flag.
     */
    fun stopScanner() = scannerViewModel.pauseScanner()


    /* Helpers */
    private fun setupUI(
        scannerViewInserter: ScannerViewInserter,
        permissionRequester: ScannerViewPermissionRequester?
    ) {
        // The listener and a generated id are set before insertion, so the view is already wired
        // when added to the layout.
        scannerView.scannerViewListener = this
        scannerView.id = View.generateViewId()
        scannerViewInserter.addScannerView(scannerView)
        // Stores the requester that isScanPermissionGranted uses; a null requester makes that
        // check always return false.
        this.permissionRequester = permissionRequester
    }

    /**
     * Fetches the scanned voucher
     */
    private fun handleVoucherPreview(
        scanInfo: DecoderScanInfo,
        callback: ScanView.ScanPreviewItemLoadedCallback
    ) {
        // Observes the shared repository's scanned item instead of the focus lookup; only Right
        // values, which carry a voucher resource, are handled, so Left values leave the observer
        // attached.
        ScanRepositoryProvider.repository.scannedItem.observe(lifecycleOwner,
            object : Observer<Either<Resource<List<ProductDetail>>?, Resource<Voucher>>> {
                override fun onChanged(scannedItem: Either<Resource<List<ProductDetail>>?, Resource<Voucher>>) {
                    scannedItem.ifRight { resource ->
                        if (resource.status == ResourceStatus.ERROR) {
                            // An error is final: the observer is removed and the error forwarded
                            // as the preview.
                            ScanRepositoryProvider.repository.scannedItem.removeObserver(this)

                            callback.onPreviewLoaded(
                                ScanPreview(
                                    scanInfo.scannedCode.value,
                                    Resource.error(resource.error!!)
                                )
                            )
                            return@ifRight
                        }

                        // A voucher resource without a value, such as while loading, keeps the
                        // observer attached for a later emission.
                        val voucher = resource.value ?: return@ifRight

                        // Single scan result is done now, remove the observer. Do not handle any further
                        // LiveData changes. Result is final.
                        ScanRepositoryProvider.repository.scannedItem.removeObserver(this)

                        // Voucher image
                        val voucherImageUri: Uri? = voucher.thumbnail?.let { Uri.parse(it) }

                        // Fallback background
                        val backgroundResId = R.drawable.sc_voucher_fallback_background
                        // Background and fallback image are stacked in a LayerDrawable that goes
                        // into every voucher preview, with or without a thumbnail.
                        val background = ContextCompat.getDrawable(activity, backgroundResId)

                        // Fallback image
                        val imageResId = MscoImageProvider.getImageResId(MscoImage.VOUCHER_FALLBACK)

                        val fallbackImage = ContextCompat.getDrawable(activity, imageResId)

                        val drawables = arrayOf(background, fallbackImage)

                        val composedDrawable = LayerDrawable(drawables)

                        // With a thumbnail the cache is checked asynchronously and the preview is
                        // sent from its callback; without one the preview has no image info and is
                        // sent at once.
                        if (voucherImageUri != null) {
                            ImageLoader.checkCache(activity, voucherImageUri) { isCached ->
                                val scanPreviewItem =
                                    ScanPreviewItem(
                                        scanInfo, resource, true,
                                        ScanPreviewImageInfo(
                                            voucherImageUri,
                                            isCached,
                                            false
                                        ),
                                        voucher.name, true, composedDrawable
                                    )

                                callback.onPreviewLoaded(
                                    ScanPreview(
                                        scanInfo.scannedCode.value,
                                        Resource.success(scanPreviewItem)
                                    )
                                )

                            }
                        } else {
                            // The voucher resource itself is the item, which is what
                            // onGrabFinished's voucher branch expects.
                            val scanPreviewItem =
                                ScanPreviewItem(
                                    scanInfo,
                                    resource, true, null, voucher.name, true, composedDrawable
                                )

                            callback.onPreviewLoaded(
                                ScanPreview(
                                    scanInfo.scannedCode.value,
                                    Resource.success(scanPreviewItem)
                                )
                            )

                        }
                    }
                }
            })
    }


    /**
     * Loads through the application context, so Glide binds the request to the application rather
     * than this activity; a missing product, image or thumbnail is skipped.
     */
    private fun preloadProductImage(activity: Activity, product: ProductDetail?) {
        product?.mainImage?.thumbnail?.let { url ->
            Glide.with(activity.applicationContext).load(url).preload()
        }
    }

    /**
     * Lets the host decide where the scanner view goes in its layout; called once during
     * construction.
     */
    fun interface ScannerViewInserter {
        fun addScannerView(view: ScannerView)
    }

    /**
     * Lets the host place the product chooser, given the scan frame view, the grab handover
     * callback and the scanned code.
     */
    fun interface ProductChooserViewInserter {
        fun addProductChooserView(
            view: ProductChooserView,
            scanFrame: View,
            grabHandoverCompleteCallback: Runnable,
            scannedCode: String
        )
    }

    /**
     * Lets the host present a product's add-to-cart action, passing on the grab handover callback.
     */
    fun interface AddToCartActionViewInserter {
        fun showAddToCartActionView(product: ProductDetail, grabHandoverCompleteCallback: Runnable)
    }

    /**
     * Used for requesting permission to use the camera
     */
    interface ScannerViewPermissionRequester {
        /**
         * Returns whether the permission is already granted; the result of any prompt is delivered
         * to the given callback.
         */
        fun request(
            permission: String,
            permissionCallback: ControllerCompatActivity.PermissionCallback
        ): Boolean
    }

    /**
     * Cart and overlay controllers passed in after construction through injectDependencies; the
     * cart controller is a var and may be swapped.
     */
    class Dependencies(
        val mOverlayController: OverlayController,
        var mCartController: CartQuantityController
    )
}
