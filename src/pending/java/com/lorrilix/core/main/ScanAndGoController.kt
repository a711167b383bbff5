/*
 * Sets up the scan-and-go screen. On first install it builds a cart quantity controller, a scan
 * controller, an overlay controller and, when settings allow it and an inserter is given, a
 * no-barcode search controller, then injects them into each other so they can call one another. It
 * observes site detection, the cart count from the previous session and the cart evaluation
 * through LiveData bound to the activity, which updates the cart button and can offer cart
 * restoration. Scans that need a product choice or a weight come back through the scan
 * controller's inserter callbacks and open full-screen views, which pause and resume scanning
 * around them. The controllers stay null until installIfNeeded runs, so the lifecycle and
 * back-press methods do nothing before that.
 */
package com.lorrilix.core.main

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Observer

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.lorrilix.core.cart.CartButton
import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartQuantityController
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.cart.CartRestorationHandler
import com.lorrilix.core.cart.DefaultCartRestorationHandler
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.networking.product.WeightProductRequest
import com.lorrilix.core.overlay.OverlayController
import com.lorrilix.core.product.ProductRepository
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.product.detail.ProductDetailController
import com.lorrilix.core.scanning.ProductChooserView
import com.lorrilix.core.scanning.ProductChooserViewListener
import com.lorrilix.core.scanning.ScanController
import com.lorrilix.core.scanning.ScannerState
import com.lorrilix.core.scanning.UserInteractionDisabler
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchController
import com.lorrilix.core.search.no_barcode.weight.WeightInputView
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.LifecycleAwareCallback

/**
 * A null cartRestorationHandler turns off both restoration observers, and a null noBarcodeInserter
 * means no search controller is ever created.
 */
open class ScanAndGoController(
    private val activity: ControllerCompatActivity,
    private val rootView: ViewGroup,
    private val cartButton: CartButton,
    private val userInteractionDisabler: UserInteractionDisabler,
    private val fullScreenViewInserter: ViewInserter,
    private val scannerInserter: ScannerInserter,
    private val noBarcodeInserter: NoBarcodeInserter? = null,
    private val cartRestorationHandler: CartRestorationHandler? = DefaultCartRestorationHandler(activity),
    private val screenViewTracker: ScreenViewTracker
) : ProductChooserViewListener {

    /**
     * Set once and never cleared, so later calls to installIfNeeded do nothing, even after pause
     * and resume.
     */
    private var hasBeenInstalled = false

    /**
     * These properties can only be set inside the class. They are null until createControllers
     * runs, which is why every use goes through a safe call.
     */
    var cartQuantityController: CartQuantityController? = null
        private set
    var scanController: ScanController? = null
        private set
    var productDetailController: ProductDetailController? = null
        private set
    var overlayController: OverlayController? = null
        private set
    var noBarcodeSearchController: NoBarcodeSearchController? = null
        private set

    @JvmOverloads
    fun installIfNeeded(
        startScanningImmediately: Boolean = true
    ) {
        // Controller should only get created/injected once
        if (hasBeenInstalled) return
        hasBeenInstalled = true

        // Controllers are built before observers are registered, because the observer callbacks
        // reach scanController and the cart button through them.
        createControllers()
        registerObservers()

        if (startScanningImmediately) {
            // With false, the scanner stays stopped until the host starts it through
            // scanController.
            scanController?.startScanner()
        }
    }

    private fun createControllers() {
        // One cart quantity controller is shared by the overlay, scan and search controllers, so
        // all cart changes go through the same instance.
        val cartQuantityController = CartQuantityController(
            activity,
            cartButton,
            rootView,
            100f
        ).also { this.cartQuantityController = it }
        val scanController = createScanController().also { this.scanController = it }
        val overlayController = createOverlayController().also { this.overlayController = it }

        // The overlay and scan controllers refer to each other, so both are built first and their
        // dependencies are injected afterwards. The scan controller serves as the overlay's user
        // interaction adapter, and the overlay serves as the scan controller's scan wrapper.
        overlayController.injectDependencies(
            OverlayController.Dependencies(
                cartQuantityController = cartQuantityController,
                userInteractionAdapter = scanController,
                scanOverlayInserter = scannerInserter.scanOverlayInserter
            )
        )
        scanController.injectDependencies(
            ScanController.Dependencies(
                scanWrapperController = overlayController,
                cartQuantityController = cartQuantityController
            )
        )

        val settings = LorrilixSettings.from(activity)
        // Both conditions are required. If either fails, noBarcodeSearchController stays null,
        // every safe call on it is skipped, and handleBackButtonPress always returns false.
        if (settings.showNoBarcodeSearchButton && noBarcodeInserter != null) {
            // If no button inserter is supplied, the scan controller is passed in its place.
            val noBarcodeSearchController = NoBarcodeSearchController(
                activity,
                noBarcodeInserter.noBarcodeSearchViewInserter,
                noBarcodeInserter.noBarcodeButtonInserter ?: scanController,
                fullScreenViewInserter,
                screenViewTracker
            ).also {
                this.noBarcodeSearchController = it
            }
            noBarcodeSearchController.injectDependencies(
                NoBarcodeSearchController.Dependencies(
                    cartQuantityController = cartQuantityController,
                    noBarcodeSearchViewOrchestrator = overlayController,
                    userInteractionAdapter = scanController
                )
            )
        }
    }

    inner class SiteDetectionStateObserver : Observer<SiteDetectionState> {
        override fun onChanged(siteDetectionState: SiteDetectionState) {
            // Checks the persisted cart once an enabled site has been detected
            if (siteDetectionState is SiteDetectionState.EnabledSiteDetected) {
                // Only an enabled site triggers the check, and that site's id is passed along.
                // Every other detection state is ignored.
                CartRepositoryProvider.getRepository().checkPersistedCart(siteDetectionState.site.id)
            }
        }
    }

    private fun registerObservers() {
        // Both restoration observers are registered only when a handler exists. The cart
        // evaluation observer below is always registered.
        if (cartRestorationHandler != null) {
            SiteRepositoryProvider.getRepository().siteDetectionState
                .observe(
                    activity,
                    SiteDetectionStateObserver()
                )

            CartRepositoryProvider.getRepository()
                .cartProductsInPreviousSession
                .observe(activity, Observer { productsInPreviousSession ->
                    if (productsInPreviousSession > 0) {
                        // This flag is captured freshly for each emission and shared by the two
                        // runnables. The first stops the scanner and records that it did so only
                        // if the scanner was scanning, and the second restarts it only in that
                        // case, so a scanner that was already stopped stays stopped.
                        var wasScannerRunning = false
                        cartRestorationHandler.showCartRestoration(productsInPreviousSession, Runnable {
                            if (scanController?.currentState === ScannerState.SCANNING) {
                                wasScannerRunning = true
                                scanController?.stopScanner()
                            }
                        }, Runnable {
                            if (wasScannerRunning) {
                                scanController?.startScanner()
                            }
                        })
                    }

                })
        }

        CartRepositoryProvider.getRepository().cartEvaluation
            .observe(activity, { cartEvaluationResource ->
                cartEvaluationResource?.let {
                    // A null resource is skipped by let. With SUCCESS and a null value the button
                    // shows quantity 0 and total null. UNDETERMINED resets both fields whatever
                    // the value holds. LOADING only sets the quantity and the loading flag, and
                    // leaves the total as it was.
                    when (cartEvaluationResource.status) {
                        ResourceStatus.SUCCESS -> {
                            cartButton.quantity = cartEvaluationResource.value?.totalQuantity ?: 0
                            cartButton.total = cartEvaluationResource.value?.discountedTotal
                        }
                        ResourceStatus.LOADING -> {
                            cartButton.quantity = cartEvaluationResource.value?.totalQuantity ?: 0
                            cartButton.loading = true
                        }
                        ResourceStatus.ERROR -> {
                            cartButton.quantity = cartEvaluationResource.value?.totalQuantity ?: 0
                            cartButton.total = null
                        }
                        ResourceStatus.UNDETERMINED -> {
                            cartButton.quantity = 0
                            cartButton.total = null
                        }
                    }
                }
            })
    }

    /**
     * Each adapter forwards to a method of this controller, so a subclass that overrides
     * showWeightInputView is the one called on weight scans. The disabler goes through
     * setUserInteractionEnabledWhileAnimatingProduct, so the search button follows the scanner's
     * enabled state. The permission requester returns whatever the activity's
     * requestPermissionIfNeeded returns.
     */
    protected fun createScanController(): ScanController {
        return ScanController(
            activity,
            scannerInserter.scannerViewInserter, object :
                UserInteractionDisabler {
                override fun setUserInteractionEnabled(enabled: Boolean) {
                    setUserInteractionEnabledWhileAnimatingProduct(enabled)
                }
            }, object :
                ScanController.ProductChooserViewInserter {
                override fun addProductChooserView(
                    productChooserView: ProductChooserView,
                    initialView: View,
                    grabHandoverCompleteCallback: Runnable,
                    scannedCode: String
                ) {
                    this@ScanAndGoController.addProductChooserView(
                        productChooserView,
                        initialView,
                        grabHandoverCompleteCallback,
                        scannedCode
                    )
                }
            }, object : ScanController.WeightInputViewInserter {
                override fun showWeightInputView(
                    product: UIProductWithQuantity,
                    initialView: View,
                    grabHandoverCompleteCallback: Runnable
                ) {
                    this@ScanAndGoController.showWeightInputView(
                        product,
                        initialView,
                        grabHandoverCompleteCallback
                    )
                }
            }, object : ScanController.ScannerViewPermissionRequester {
                override fun request(permission: String, callback: ControllerCompatActivity.PermissionCallback): Boolean {
                    return activity.requestPermissionIfNeeded(permission, callback)
                }
            }, screenViewTracker
        )
    }

    protected fun createOverlayController(): OverlayController {
        return OverlayController(activity)
    }

    /**
     * The injected disabler is always called. The search button part is skipped when there is no
     * search controller.
     */
    fun setUserInteractionEnabledWhileAnimatingProduct(enabled: Boolean) {
        userInteractionDisabler.setUserInteractionEnabled(enabled)
        noBarcodeSearchController?.setSearchButtonClickable(enabled)
    }

    /**
     * Adds the chosen product with source AUTO_SCAN and passes the chooser and image views to the
     * cart controller, with an empty runnable and an empty callback.
     */
    override fun onProductSelected(product: UIProduct, source: ProductChooserView, imageView: ImageView) {
        cartQuantityController?.addToCart(
            product.productId,
            CartItem.Source.AUTO_SCAN,
            product.scannedCode,
            true,
            source,
            imageView,
            Runnable { },
            LifecycleAwareCallback(activity.lifecycle) { }
        )

        // Posted to the main looper 400 ms later. It closes the chooser and then shows the product
        // in the overlay as a successful detail result.
        Handler(Looper.getMainLooper()).postDelayed({
            closeProductChooser(source)
            overlayController?.onScan(Resource.success(ProductDetail(product)), true)
        }, 400L)
    }

    override fun onCancelSelectingProduct(source: ProductChooserView) {
        closeProductChooser(source)
    }

    private fun closeProductChooser(view: ProductChooserView) {
        // Over 250 ms the whole view fades to 0 while its content container shrinks to half size,
        // and the view then removes itself from its parent. The safe cast skips removal if the
        // view is already detached.
        AdditiveAnimator.animate(view, 250)
            .alpha(0f)
            .target(view.contentContainerView)
            .scale(0.5f)
            .addEndAction { _ ->
                (view.parent as? ViewGroup)?.removeView(view)
            }.start()
        // Scanning resumes right away, without waiting for the close animation to end.
        scanController?.onResume()
    }

    private fun addProductChooserView(
        view: ProductChooserView,
        initialView: View,
        grabHandoverCompleteCallback: Runnable,
        scannedCode: String
    ) {
        // The listener routes selection and cancel back to onProductSelected and
        // onCancelSelectingProduct. The view is inserted fully transparent so it is not seen
        // before it is positioned.
        view.setListener(this)
        view.alpha = 0f
        fullScreenViewInserter.insertView(view)

        // Posted so it runs after layout, when widths and heights are known. The container starts
        // scaled to the size of the initial view, for example 300 px wide against a 900 px
        // container gives scaleX 0.333, and it is then animated back to 1.
        view.post {
            view.contentContainerView.scaleX = initialView.width.toFloat() / view.contentContainerView.width
            view.contentContainerView.scaleY = initialView.height.toFloat() / view.contentContainerView.height

            val initialViewLocation = IntArray(2)
            initialView.getLocationOnScreen(initialViewLocation)
            // Moves the container so its pivot lines up vertically with the initial view's pivot.
            // For example, a screen y of 500 plus pivotY 100, minus a container y of 200 plus
            // pivotY 300, gives a translationY of 100, which is then animated to 0 over 300 ms.
            view.contentContainerView.translationY = initialViewLocation[1] + initialView.pivotY -
                    (view.contentContainerView.y + view.contentContainerView.pivotY)

            AdditiveAnimator.animate(view, 300L)
                .alpha(1f)
                .target(view.contentContainerView)
                .scaleX(1f)
                .scaleY(1f)
                .translationY(0f)
                .addEndAction { _ ->
                    grabHandoverCompleteCallback.run()
                    // The handover callback and the screen-view tracking both run only after the
                    // open animation ends.
                    Track.screenView(TrackingEvent.ScreenView.ProductChooser(
                        scannedCode = scannedCode,
                        products = view.products
                    ))
                }.start()
        }
    }

    /**
     * Open so subclasses can replace it. Confirming a weight requests the weighted product and
     * passes the result to showResolution. Cancel and a shown success both resume scanning, and
     * only a shown success adds the product to the cart.
     */
    open fun showWeightInputView(
        uiProductWithQuantity: UIProductWithQuantity,
        scanFrame: View,
        grabHandoverCompleteCallback: Runnable
    ) {
        val weightInputView = WeightInputView(activity).apply {
            setProductDetails(uiProductWithQuantity)
            setWeightInputListener(object : WeightInputView.WeightInputListener {
                override fun onConfirmWeight(weightInGrams: Int) {
                    getWeightProduct(uiProductWithQuantity.productId, weightInGrams,
                        LifecycleAwareCallback(activity.lifecycle) { result -> showResolution(result) })

                    Track.action(TrackingEvent.Action.WeightInputConfirmed(
                        product = uiProductWithQuantity,
                        weightInGrams = weightInGrams
                    ))
                }

                override fun onCancel() {
                    scanController?.onResume()

                    Track.action(TrackingEvent.Action.WeightInputDismissed(uiProductWithQuantity))
                }

                override fun onSuccessShown(productId: String) {
                    scanController?.onResume()
                    addWeightProductToCart(productId)
                }
            })
        }

        // The view is inserted fully transparent and becomes visible only in the posted block,
        // after the scanner is paused. The handover callback runs after show is called.
        fullScreenViewInserter.insertView(weightInputView)
        weightInputView.alpha = 0f

        weightInputView.post {
            weightInputView.alpha = 1f

            scanController?.onPause()
            weightInputView.show()
            grabHandoverCompleteCallback.run()
        }
    }

    /**
     * Needs a detected site. Without one it returns without sending a request and without calling
     * the callback. A null productId throws at the non-null assertion.
     */
    fun getWeightProduct(productId: String?, weightInGrams: Int, callback: LifecycleAwareCallback<Resource<ProductRestResponse>>) {
        val selectedSiteId = SiteRepositoryProvider.getRepository().detectedSiteId ?: return
        val productRepository = ProductRepositoryProvider.getRepository()
        val request = WeightProductRequest(productId!!, weightInGrams, selectedSiteId)

        productRepository.loadWeightProduct(
            request,
            object : ProductRepository.WeightProductCallback {
                override fun onCompletion(result: Resource<ProductRestResponse>) {
                    callback.onComplete(result)
                }
            }
        )
    }

    /**
     * Adds the product directly through the cart repository with source SEARCH, not through the
     * cart quantity controller.
     */
    fun addWeightProductToCart(productId: String) {
        CartRepositoryProvider.getRepository()
            .addOrIncrementQuantity(productId, CartItem.Source.SEARCH, null, false)
    }

    fun onPause() {
        scanController?.onPause()
    }

    fun onResume() {
        scanController?.onResume()
        noBarcodeSearchController?.onResume()
    }

    /**
     * Hides the search and the overlay, then reloads the quantities of the search items.
     */
    fun onPaymentDone() {
        noBarcodeSearchController?.hideNoBarcodeSearch()
        overlayController?.onHide()
        noBarcodeSearchController?.reloadQuantityOfSearchItems()
    }

    /**
     * Allows to intercept 'backPressed'-events from the activity in order to prevent the activity from going back
     * if the search is a sub-view of a the activity/fragment and it internally can be closed. Inject the return value
     * to 'onBackPressed()' of the activity or fragment.
     * @return true if the back press has been intercepted and the activity should stay opened, false otherwise
     */
    fun handleBackButtonPress(): Boolean {
        // Intercepts only while the search is showing. A missing controller or a null LiveData
        // value counts as not showing, so the back press is not intercepted.
        if (noBarcodeSearchController?.isShowingNoBarcodeSearch?.value == true) {
            noBarcodeSearchController?.goBack()
            return true
        }

        return false
    }
}
