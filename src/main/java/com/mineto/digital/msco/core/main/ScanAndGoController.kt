/*
 * Coordinates the scan-and-go screen by building a ScanController, an OverlayController and a
 * CartQuantityController, wiring them to each other and routing scanner results into full-screen
 * views: a product chooser, an add-to-cart action view and a manual EAN input dialog.
 * installIfNeeded must run first, because every controller reference stays null until then and all
 * calls through them are null-safe no-ops. Most flows follow one pattern: the scanner pauses, a
 * view is inserted and animated in, and the scanner resumes when that view is cancelled or
 * completes. The nullable view fields double as state for back-press handling, and cart evaluation
 * and site detection LiveData keep the cart button and cart restoration in sync.
 */
package com.mineto.digital.msco.core.main

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.cart.CartButton
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartQuantityController
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.cart.CartRestorationHandler
import com.mineto.digital.msco.core.cart.DefaultCartRestorationHandler
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation
import com.mineto.digital.msco.core.networking.product.AddToCartActionProductRequest
import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.overlay.OverlayController
import com.mineto.digital.msco.core.product.ProductRepository
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.product.detail.toScannedProduct
import com.mineto.digital.msco.core.scanning.ManualEanInputDialog
import com.mineto.digital.msco.core.scanning.ManualEanInputListener
import com.mineto.digital.msco.core.scanning.ProductChooserView
import com.mineto.digital.msco.core.scanning.ProductChooserViewListener
import com.mineto.digital.msco.core.scanning.ScanAndGoViewInsertionManager
import com.mineto.digital.msco.core.scanning.ScanController
import com.mineto.digital.msco.core.scanning.ScannerState
import com.mineto.digital.msco.core.scanning.UserInteractionDisabler
import com.mineto.digital.msco.core.search.no_barcode.special_input.AddToCartActionView
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.FragmentBackStackManager
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.thread.ThreadUtils
import com.mineto.digital.msco.util.util.Either
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

class ScanAndGoController(

    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelProvider: ViewModelProvider,

    private val permissionRequester: ScanController.ScannerViewPermissionRequester,

    private val scanContainer: ViewGroup,
    private val cartButton: CartButton,
    private val viewInsertionManager: ScanAndGoViewInsertionManager,
    private val shouldTrackAppearance: Boolean,

    private val exitSiteCallback: () -> Unit,

) : ProductChooserViewListener, ManualEanInputListener {

    /**
     * Uses the AppCompatActivity as both the Activity and the LifecycleOwner, and builds a
     * ViewModelProvider scoped to that activity.
     */
    @Deprecated("use primary constructor instead")
    constructor(
        activity: AppCompatActivity,
        permissionRequester: ScanController.ScannerViewPermissionRequester,
        scanContainer: ViewGroup,
        cartButton: CartButton,
        viewInsertionManager: ScanAndGoViewInsertionManager,
        shouldTrackAppearance: Boolean,

        exitSiteCallback: () -> Unit,
    ): this(
        activity,
        activity,
        ViewModelProvider(activity),
        permissionRequester,
        scanContainer,
        cartButton,
        viewInsertionManager,
        shouldTrackAppearance,
        exitSiteCallback,
    )

    /**
     * If this is set to null before installIfNeeded, registerObservers skips the site detection
     * observer entirely, so neither cart restoration nor the site-exited view is triggered.
     */
    internal var cartRestorationHandler: CartRestorationHandler? = DefaultScanAndGoControllerCartRestorationWrapper()

    private val rootView = scanContainer
    /**
     * Both inserters are created eagerly at construction from the same scanContainer; the
     * full-screen inserter hosts the chooser and add-to-cart action views.
     */
    private val fullScreenViewInserter = viewInsertionManager.createFullScreenViewInserter(scanContainer)
    private val scannerInserter = ScannerInserter(
        scannerViewInserter = viewInsertionManager.createScannerViewInserter(scanContainer),
        scanOverlayInserter = viewInsertionManager.createScanOverlayInserter(scanContainer, cartButton),
    )

    /**
     * The lambda re-reads shouldTrackAppearance on each call; the tracker is handed to
     * ScanController in createScanController.
     */
    private val screenViewTracker = ScreenViewTracker { shouldTrackAppearance }

    /**
     * Reuses the activity's back stack helper when the activity implements
     * FragmentBackStackManager, otherwise falls back to a new FragmentBackStackHelper for the
     * OverlayController.
     */
    private val fragmentBackStackHelper = (activity as? FragmentBackStackManager)?.backStackHelper
        ?: FragmentBackStackHelper()

    /**
     * The lambda receives a flag: false marks the add-to-cart animation as running, so
     * handleOnBackPressed swallows back presses, and disables the cart button; true reverses both.
     * Assigning a different disabler stops this flag from being updated.
     */
    var userInteractionDisabler = UserInteractionDisabler {
        isAddToCartAnimationRunning = !it
        cartButton.isEnabled = it
    }

    /**
     * Stays null until createControllers runs; only this class can replace it.
     */
    internal var scanController: ScanController? = null
        private set
    private var overlayController: OverlayController? = null

    /**
     * Makes installIfNeeded idempotent; it is never reset.
     */
    private var hasBeenInstalled = false
    private var isAddToCartAnimationRunning = false
    private var addToCartActionView: AddToCartActionView? = null
    private var productChooserView: ProductChooserView? = null
    private var cartQuantityController: CartQuantityController? = null
    private var manualEanInputDialog: ManualEanInputDialog? = null

    /**
     * Used once the add-to-cart action view reports success, so the item is recorded with SEARCH
     * as its source and without a scanned code.
     */
    private fun addActionInputProductToCart(productId: String) {
        CartRepositoryProvider.repository.addOrIncrementQuantity(
            productId = productId,
            source = CartItem.Source.SEARCH,
            scannedCode = null,
            isAutoScan = false,
        )
    }

    /**
     * Inserts the chooser invisible, then animates it from the scan frame's size and position to
     * its own layout, so the chooser appears to grow out of the frame.
     */
    private fun addProductChooserView(
        productChooserView: ProductChooserView,
        scanFrame: View,
        grabHandoverCompleteCallback: Runnable,
        ean: String,
    ) {
        this.productChooserView = productChooserView
        productChooserView.listener = this
        productChooserView.alpha = 0F

        fullScreenViewInserter.insertView(productChooserView)

        // Posting defers the measurements until after layout, when the content container has a
        // non-zero width and height.
        productChooserView.post {
            // align scale factor with scan-frame
            productChooserView.contentContainerView.scaleX = scanFrame.width.toFloat() /
                productChooserView.contentContainerView.width
            // Example: a 300 px wide scan frame over a 600 px wide content container gives scaleX
            // 0.5, which the animation below brings back to 1.
            productChooserView.contentContainerView.scaleY = scanFrame.height.toFloat() /
                productChooserView.contentContainerView.height
            val xy = IntArray(2)
            scanFrame.getLocationOnScreen(xy)
            // Shifts the content so its pivot sits at the scan frame's on-screen pivot height; the
            // animation then brings translationY back to 0.
            productChooserView.contentContainerView.translationY =
                xy[1] + scanFrame.pivotY - (productChooserView.contentContainerView.y + productChooserView.contentContainerView.pivotY)
            AdditiveAnimator.animate(productChooserView, 300L)
                .alpha(1F)
                .target(productChooserView.contentContainerView)
                .scaleX(1F)
                .scaleY(1F)
                .translationY(0F)
                .addEndAction {
                    // Runs only after the 300 ms animation ends, so the handover callback and the
                    // screen-view event both wait for the chooser to be fully shown.
                    grabHandoverCompleteCallback.run()
                    Track.screenView(
                        TrackingEvent.ScreenView.ProductChooser(
                            scannedCode = ean,
                            products = productChooserView.products.map { it.toScannedProduct() }
                        )
                    )
                }
                .start()
        }
    }

    /**
     * The reference is cleared before the fade starts, so a back press during the 250 ms animation
     * no longer targets this view; the view is removed only in the end action, while the scanner
     * resumes immediately.
     */
    private fun closeProductChooser(productChooserView: ProductChooserView) {
        this.productChooserView = null
        AdditiveAnimator.animate(productChooserView, 250L)
            .alpha(0F)
            .target(productChooserView.contentContainerView)
            .scale(0.5F)
            .addEndAction {
                (productChooserView.parent as? ViewGroup)?.removeView(productChooserView)
            }
            .start()

        scanController?.onResume()
    }

    /**
     * Attaches the listener that drives the view's life: cancel and shown-success both drop the
     * stored reference and resume the scanner, while confirm starts the backend request whose
     * result goes to showResolution.
     */
    private fun configure(
        addToCartActionView: AddToCartActionView,
        productDetail: ProductDetail,
        grabHandoverCompleteCallback: Runnable
    ) {
        addToCartActionView.setProductDetails(productDetail)
        addToCartActionView.addToCartActionListener = (object : AddToCartActionView.AddToCartActionListener {
            override fun onCancel() {
                this@ScanAndGoController.addToCartActionView = null
                scanController?.onResume()
                Track.action(TrackingEvent.Action.AddToCartActionInputDismissed(productDetail))
            }

            override fun onConfirmInput(inputValue: Int) {
                // The callback is wrapped in a LifecycleAwareCallback bound to lifecycleOwner's
                // lifecycle, and showResolution on the view receives the loaded Resource.
                loadAddToCartActionProduct(
                    product = productDetail,
                    amount = inputValue,
                    callback = LifecycleAwareCallback(
                        lifecycle = lifecycleOwner.lifecycle,
                        action = addToCartActionView::showResolution,
                    )
                )
                Track.action(TrackingEvent.Action.AddToCartActionInputConfirmed(productDetail, inputValue))
            }

            override fun onSuccessShown(productId: String) {
                this@ScanAndGoController.addToCartActionView = null
                scanController?.onResume()
                // The cart entry is added only after the success state has been shown, using the
                // product id reported by the view.
                addActionInputProductToCart(productId = productId)
            }
        })

        fullScreenViewInserter.insertView(addToCartActionView)

        // The view starts transparent and becomes visible in the post block, where the scanner is
        // also paused before show() and the handover callback runs.
        addToCartActionView.alpha = 0F
        addToCartActionView.post {
            addToCartActionView.alpha = 1F
            scanController?.onPause()
            addToCartActionView.show()
            grabHandoverCompleteCallback.run()
        }
    }

    /**
     * Order matters: the cart controller must exist before both others, and the scan and overlay
     * controllers need each other, so each gets its dependencies only after both have been
     * created.
     */
    private fun createControllers() {
        val cartQuantityController = CartQuantityController(activity, cartButton, rootView, 100F)
        this.cartQuantityController = cartQuantityController

        val scanController = createScanController()
        this.scanController = scanController

        val overlayController = createOverlayController()
        this.overlayController = overlayController

        overlayController.injectDependencies(
            OverlayController.Dependencies(
                cartController = cartQuantityController,
                scanController = scanController,
                scanOverlayInserter = scannerInserter.scanOverlayInserter,
            )
        )

        scanController.injectDependencies(
            ScanController.Dependencies(
                mOverlayController = overlayController,
                mCartController = cartQuantityController,
            )
        )
    }

    private fun createOverlayController() =
        OverlayController(activity, fragmentBackStackHelper, lifecycleOwner, viewModelProvider)

    /**
     * The three lambdas are how ScanController reaches back into this class to toggle user
     * interaction, show the product chooser and show the add-to-cart action view.
     */
    private fun createScanController() =
        ScanController(
            activity,
            lifecycleOwner,
            viewModelProvider,
            scannerInserter.scannerViewInserter,
            { setUserInteractionEnabledWhileAnimatingProduct(it) },
            { chooserView: ProductChooserView, frame: View, callback: Runnable, ean: String -> addProductChooserView(chooserView, frame, callback, ean) },
            { productDetail: ProductDetail, callback: Runnable -> showAddToCartActionView(productDetail, callback) },
            permissionRequester,
            screenViewTracker,
        )

    /**
     * The dialog reference is cleared whether or not a dialog was showing. Resuming is always
     * posted to the main looper, so even a delay of 0 runs after the current message finishes.
     */
    private fun dismissManualEanInput(animated: Boolean, resumeScanner: Boolean = true, scannerResumeDelay: Long = 0L) {
        if (animated) {
            manualEanInputDialog?.dismissWithCustomDisappearanceAnimation()
        } else {
            manualEanInputDialog?.dismiss()
        }

        manualEanInputDialog = null

        if (resumeScanner) {
            Handler(Looper.getMainLooper()).postDelayed({ onResume() }, scannerResumeDelay)
        }
    }

    /**
     * A second call returns at once, even with a different startScanningImmediately. With false,
     * the controllers and observers are set up but the scanner is not started here.
     */
    fun installIfNeeded(startScanningImmediately: Boolean = true) {
        if (hasBeenInstalled) {
            return
        }

        hasBeenInstalled = true

        createControllers()
        registerObservers()

        if (startScanningImmediately) {
            scanController?.startScanner()
        }

        // The setting is read only at install time, so changing it later has no effect on an
        // installed controller.
        if (MscoSettings.allowManualEanInput) {
            // initialize manual EAN input
            scanController?.getScannerView()?.enableManualEanInput {
                showManualEanInput()
            }
        }
    }

    private fun loadAddToCartActionProduct(
        product: ProductDetail,
        amount: Int,
        callback: LifecycleAwareCallback<Resource<ProductRestResponse>>
    ) {
        // Without an action type no request is sent and the callback is never invoked.
        val actionType = product.addToCartAction?.info?.type ?: return

        ProductRepositoryProvider.repository.loadAddToCartActionProduct(
            addToCartActionProductRequest = AddToCartActionProductRequest(
                productId = product.productId,
                type = actionType,
                value = amount,
            ),
            callback = object : ProductRepository.AddToCartActionCallback {
                // Forwards the repository result unchanged to the lifecycle-aware callback.
                override fun onCompletion(result: Resource<ProductRestResponse>) {
                    callback.onComplete(result)
                }
            }
        )
    }

    private fun registerObservers() {
        // Site detection is observed only when a restoration handler exists, because that observer
        // is also what handles the site-exited case.
        if (cartRestorationHandler != null) {
            SiteRepositoryProvider.repository.siteDetectionState.observe(
                lifecycleOwner,
                SiteDetectionStateObserver()
            )
        }

        // Maps each cart evaluation status onto the cart button; the null check guards against
        // null emissions.
        CartRepositoryProvider.repository.cartEvaluation
            .observe(lifecycleOwner) { resource: Resource<CartEvaluation>? ->
                if (resource == null) return@observe

                when (resource.status) {
                    ResourceStatus.ERROR -> {
                        // On error the last known quantity is kept when the resource still carries
                        // a value, and the total is cleared.
                        cartButton.setQuantity(resource.value?.totalQuantity ?: 0)
                        cartButton.setTotal(null)
                    }
                    ResourceStatus.UNDETERMINED -> {
                        cartButton.setQuantity(0)
                        cartButton.setTotal(null)
                    }
                    // Loading keeps the previous total and only switches the button into its
                    // loading state.
                    ResourceStatus.LOADING -> {
                        cartButton.setQuantity(resource.value?.totalQuantity ?: 0)
                        cartButton.setLoading(true)
                    }
                    // Example: SUCCESS with a null value shows quantity 0 and a null total.
                    ResourceStatus.SUCCESS -> {
                        cartButton.setQuantity(resource.value?.totalQuantity ?: 0)
                        cartButton.setTotal(resource.value?.discountedTotal)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
    }

    private fun setUserInteractionEnabledWhileAnimatingProduct(enabled: Boolean) {
        userInteractionDisabler.setUserInteractionEnabled(enabled)
    }

    private fun showAddToCartActionView(
        productDetail: ProductDetail,
        grabHandoverCompleteCallback: Runnable
    ) {
        // The reference is stored after configure returns but before its posted block runs, so
        // back presses can see the view by the time it is shown.
        val addToCartActionView = AddToCartActionView(activity)
        configure(addToCartActionView, productDetail, grabHandoverCompleteCallback)
        this.addToCartActionView = addToCartActionView
    }

    private fun showManualEanInput() {
        // A dialog that is still showing is closed first, so at most one manual input dialog stays
        // referenced.
        if (manualEanInputDialog != null && manualEanInputDialog!!.isShowing) {
            manualEanInputDialog!!.dismiss()
        }

        // This controller is passed in as the ManualEanInputListener, so the dialog's results and
        // cancellation come back to the overrides below.
        val manualEanInputDialog = ManualEanInputDialog(activity, this)
        manualEanInputDialog.setOwnerActivity(activity)
        manualEanInputDialog.create()
        manualEanInputDialog.show()
        this.manualEanInputDialog = manualEanInputDialog

        // Pauses the scanner while the dialog is open; dismissManualEanInput resumes it when asked
        // to.
        onPause()
    }

    /**
     * Returns true when the back press was consumed. Priority: a running add-to-cart animation
     * blocks back entirely, then an open product chooser closes, then an open add-to-cart action
     * view hides; otherwise false lets the caller handle it.
     */
    internal fun handleOnBackPressed(): Boolean =
        when {
            isAddToCartAnimationRunning -> {
                true
            }
            this.productChooserView != null -> {
                closeProductChooser(this.productChooserView!!)
                true
            }
            this.addToCartActionView != null -> {
                this.addToCartActionView?.hide {}
                this.addToCartActionView = null
                scanController?.onResume()
                true
            }
            else -> false
        }

    /**
     * Dismisses with the custom animation and resumes the scanner 450 ms later.
     */
    override fun onCancelManualEanInput() {
        dismissManualEanInput(
            animated = true,
            resumeScanner = true,
            scannerResumeDelay = 450L
        )
    }

    override fun onCancelSelectingProduct(source: ProductChooserView) {
        closeProductChooser(source)
    }

    /**
     * A null result does nothing. A Left carries the products found for the entered code and a
     * Right carries a voucher. In both non-chooser paths the dialog closes without animation when
     * the cart animation starts, and the scanner resumes 500 ms after that.
     */
    override fun onManualEanInputResultReceived(
        result: Either<List<ProductDetail>, Voucher>?,
        ean: String,
        previewImageView: ImageView
    ) {
        result?.ifLeft { productList ->
            if (productList.size > 1) {
                // more than one product for the entered code: let the user choose one

                this.dismissManualEanInput(animated = true, resumeScanner = false)

                // The scanner stays paused because ScanController shows the chooser 400 ms after
                // the dialog's dismissal animation begins.
                ThreadUtils.delayedOnUiThread(millis = 400L,
                    r = {
                        this.scanController?.showProductChooserView(
                            scannedCode = ean,
                            products = productList,
                            grabHandoverCompleteCallback = {}
                        )
                    })
            } else { // at most one product returned
                // Example: an empty list gives a null product, so no branch adds anything and the
                // dialog stays open.
                val product = productList.firstOrNull()
                if (product?.addToCartAction != null) {
                    // a product with an add-to-cart action gets the add-to-cart action UI

                    this.dismissManualEanInput(animated = true, resumeScanner = false)

                    // After the same 400 ms delay the add-to-cart action view is shown, and once
                    // the handover completes the overlay is hidden.
                    ThreadUtils.delayedOnUiThread(millis = 400L,
                        r = {
                            this.scanController?.showAddToCartActionView(product) {
                                this.overlayController?.onHide()
                            }
                        }
                    )
                } else {
                    // a product without an add-to-cart action continues the usual scan process

                    val cartQuantityController = cartQuantityController
                    if (cartQuantityController != null) {
                        product?.let {
                            // The code is always recorded as EAN_13, with the product id from the
                            // lookup and MANUAL_INPUT as its source.
                            cartQuantityController.addToCart(
                                productId = product.productId,
                                source = CartItem.Source.MANUAL_INPUT,
                                scannedCode = ScannedCode(ean, ScannedCodeType.EAN_13),
                                isAutoScan = true,
                                imageView = previewImageView,
                                animationStartAction = Runnable {
                                    ThreadUtils.enqueueOnUiThread {
                                        this.dismissManualEanInput(animated = false, resumeScanner = true, 500)
                                    }
                                },
                                animationEndAction = LifecycleAwareCallback(lifecycleOwner.lifecycle) {
                                    // The overlay receives the product only when the add-to-cart
                                    // animation ends, through the lifecycle-bound callback.
                                    this.overlayController?.onScan(Resource.success(product))
                                }
                            )
                        }
                    }
                }
            }
        }?.ifRight { voucher ->
            cartQuantityController?.doAddVoucherToCartAnimation(
                container = null,
                imageView = previewImageView,
                animationStartAction = Runnable {
                    ThreadUtils.enqueueOnUiThread {
                        this.dismissManualEanInput(animated = false, resumeScanner = true, 500)
                    }
                },
                animationEndAction = LifecycleAwareCallback(lifecycleOwner.lifecycle) {
                    this.overlayController?.onVoucherScan(Resource.success(voucher))
                }
            )
        }
    }

    /**
     * Does nothing before installIfNeeded because scanController is still null.
     */
    internal fun onPause() {
        scanController?.onPause()
    }

    override fun onProductSelected(
        product: ProductDetail,
        source: ProductChooserView,
        imageView: ImageView,
    ) {
        // Adds the chosen product with SCAN as its source and the code stored on the product,
        // passing the chooser and the tapped image for the animation, with empty start and end
        // actions.
        cartQuantityController?.addToCart(
            product.productId,
            CartItem.Source.SCAN,
            product.scannedCode,
            true,
            source,
            imageView,
            {},
            LifecycleAwareCallback(lifecycleOwner.lifecycle) {}
        )

        // After 400 ms the chooser closes, which also resumes the scanner, and the overlay is
        // given the selected product.
        Handler(Looper.getMainLooper()).postDelayed({
            closeProductChooser(source)
            overlayController?.onScan(Resource.success(product))
        }, 400L)
    }

    /**
     * Does nothing before installIfNeeded because scanController is still null.
     */
    internal fun onResume() {
        scanController?.onResume()
    }

    /**
     * Entering an enabled site hands the site id and the current restoration handler to the cart
     * repository. Leaving the detected site shows the site-exited view through the scan
     * controller, and that view's completion invokes exitSiteCallback.
     */
    private inner class SiteDetectionStateObserver : Observer<SiteDetectionState> {

        override fun onChanged(value: SiteDetectionState) {
            when (value) {

                is SiteDetectionState.EnabledSiteDetected -> {
                    // Reads the field again on each change, so clearing it after registration
                    // stops further restoration handling.
                    this@ScanAndGoController.cartRestorationHandler?.let { cartRestorationHandler ->
                        CartRepositoryProvider.repository.handlePersistedCartIfNeeded(
                            value.site.id, cartRestorationHandler
                        )
                    }
                }
                is SiteDetectionState.ExitedDetectedSite -> {
                    scanController?.showSiteExitedView {
                        exitSiteCallback.invoke()
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Wraps the default handler so the scanner is paused while the restoration confirmation is on
     * screen.
     */
    inner class DefaultScanAndGoControllerCartRestorationWrapper : CartRestorationHandler() {

        private val cartRestorationHandler: DefaultCartRestorationHandler =
            DefaultCartRestorationHandler(this@ScanAndGoController.activity)

        override fun showCartRestorationConfirmation(params: CartRestorationConfirmationRequestParams) {
            // Local to each call, so every confirmation tracks on its own whether it stopped the
            // scanner.
            var wasScannerRunning = false
            cartRestorationHandler.onShowListener = Runnable {
                // The scanner is stopped only if it was actively scanning when the confirmation
                // appeared, so dismissing it restarts the scanner only in that case.
                if (scanController?.currentState === ScannerState.SCANNING) {
                    wasScannerRunning = true
                    scanController?.stopScanner()
                }
            }
            cartRestorationHandler.onDismissListener = Runnable {
                if (wasScannerRunning) {
                    scanController?.startScanner()
                }
            }

            cartRestorationHandler.showCartRestorationConfirmation(params)
        }

    }
}
