package com.mineto.digital.msco.core.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core.cart.CartActivityResultContract
import com.mineto.digital.msco.core.cart.CartButton
import com.mineto.digital.msco.core.cart.CartRestorationHandler
import com.mineto.digital.msco.core.cart.CartResult
import com.mineto.digital.msco.core.permissions.DefaultPermissionRequester
import com.mineto.digital.msco.core.scanning.DefaultScanAndGoViewManager
import com.mineto.digital.msco.core.scanning.ScanAndGoViewInsertionManager
import com.mineto.digital.msco.core.scanning.ScanController.ScannerViewInserter

/**
 * This class can be used as a base class for Activities, because it already
 * contains the internal [scanAndGoController] and implements results logic of starting
 * the cart activity.
 */
abstract class BaseScanAndGoActivity : ControllerCompatActivity() {
    private val viewInsertionManager = DefaultScanAndGoViewManager()

    /**
     * A helper [ViewGroup] reference.
     * It is used as the container for the inserted views.
     */
    protected abstract val rootView: ViewGroup

    protected abstract val cartButton: CartButton

    /**
     * A flag to keep track whether the add-to-cart animation is running.
     * While it is running, back presses are ignored.
     */
    private var isAddToCartAnimationRunning = false

    /**
     * Lazy, so rootView and cartButton are read on first use. Subclasses must make them available
     * before anything touches the controller.
     */
    protected open val scanAndGoController by lazy {
        ScanAndGoController(
            this,
            this,
            ViewModelProvider(this),
            permissionRequester = DefaultPermissionRequester.install(this),
            rootView,
            cartButton,
            object : ScanAndGoViewInsertionManager {
                // containerLayout is ignored; each inserter is created once from rootView by the
                // overridable factory methods.
                override fun createScannerViewInserter(containerLayout: ViewGroup): ScannerViewInserter = scannerViewInserter

                override fun createFullScreenViewInserter(containerLayout: ViewGroup): ViewInserter = fullScreenViewInserter

                override fun createScanOverlayInserter(
                    containerLayout: ViewGroup,
                    cartButton: CartButton,
                ): ScanOverlayInserter = productViewInserter
            },
            shouldTrackAppearance = true, this::recoverFromExitedDetectedSiteState
        )
    }

    protected val scannerViewInserter by lazy { createScannerViewInserter() }

    protected val fullScreenViewInserter by lazy { createFullScreenViewInserter() }

    private val productViewInserter by lazy { createProductViewInserter() }

    internal val cartRestorationHandler by lazy { createCartRestorationHandler() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added after the base class's callback, so the dispatcher tries this one first. It stays
        // enabled, so the back-stack callback in ControllerCompatActivity is not reached while it
        // is registered.
        onBackPressedDispatcher.addCallback(owner = this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ControllerCompatActivity will close activity on BackStack empty state,
                // so we must avoid to close it while the grab-animation is running.
                if (isAddToCartAnimationRunning) return
                if (!scanAndGoController.handleOnBackPressed()) {
                    finish()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        scanAndGoController.onPause()
    }

    override fun onResume() {
        super.onResume()
        cartButton.setOnClickListener(createCartButtonOnClickListener())

        scanAndGoController.onResume()

        // Re-enables the button that the click listener or the grab animation disabled, once the
        // activity is visible again.
        cartButton.isEnabled = true
    }

    /**
     * To be used as a user interaction disabler implementation,
     * for using grab-animation as an indicator of adding to cart.
     */
    protected fun setUserInteractionEnabledWhileGrabAnimationIsRunning(enabled: Boolean) {
        // Disabling interaction both blocks back presses and keeps the cart button from being
        // tapped.
        isAddToCartAnimationRunning = !enabled
        cartButton.isEnabled = enabled
    }

    protected abstract fun handlePaymentSuccessResult()

    protected abstract fun handleCartActivityCannotHandleExitDetectedSiteEvent()

    protected open fun createFullScreenViewInserter(): ViewInserter = viewInsertionManager.createFullScreenViewInserter(rootView)

    protected open fun createProductViewInserter(): ScanOverlayInserter = viewInsertionManager.createScanOverlayInserter(rootView, cartButton)

    /**
     * The scanner view is placed through the full-screen inserter.
     */
    private fun createScannerViewInserter() = ScannerViewInserter { view -> fullScreenViewInserter.insertView(view) }

    private fun createCartRestorationHandler(): CartRestorationHandler = scanAndGoController.DefaultScanAndGoControllerCartRestorationWrapper()

    private fun createCartButtonOnClickListener() = View.OnClickListener {
        // Disabled until the next onResume, so repeated taps cannot launch the cart more than
        // once.
        cartButton.isEnabled = false
        startCartActivityForResult.launch(null)
    }

    private val cartActivityResultCallback = ActivityResultCallback<CartResult> { result ->
        when (result) {
            is CartResult.ScanOpenResult -> scanAndGoController.scanController?.startScanner()
            is CartResult.SuccessResult -> handlePaymentSuccessResult()
            is CartResult.CartActivityCannotHandleExitDetectedSiteEvent -> handleCartActivityCannotHandleExitDetectedSiteEvent()
            // Ignored; the cart button is still re-enabled by onResume.
            CartResult.UnknownResult -> { // Nothing to do.
            }
        }
    }

    /**
     * Registered while the activity is being constructed, which is before STARTED, as the result
     * API requires.
     */
    private val startCartActivityForResult = registerForActivityResult(CartActivityResultContract()) { result ->
        cartActivityResultCallback.onActivityResult(result)
    }

    /**
     * Called when the detected site was exited; closes the activity.
     */
    private fun recoverFromExitedDetectedSiteState() {
        finish()
    }
}
