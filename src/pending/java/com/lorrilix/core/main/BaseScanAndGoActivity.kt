/*
 * Base screen for the scan-and-go flow that builds a ScanAndGoController from parts subclasses
 * supply or override: root view, cart button, view inserters, cart restoration handler and screen
 * view tracker. Each part comes from an overridable create method behind a lazy delegate. The
 * controller itself is built on first use, from onPause, onResume, onBackPressed or a cart result.
 * The cart button launches the cart activity through an activity-result contract. The result
 * either restarts the scanner or goes to one of two abstract handlers. While the add-to-cart
 * animation runs, back presses are ignored and the cart button stays disabled.
 */
package com.lorrilix.core.main

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import com.lorrilix.core.cart.CartActivityResultContract
import com.lorrilix.core.cart.CartButton
import com.lorrilix.core.cart.CartRestorationHandler
import com.lorrilix.core.cart.CartResult
import com.lorrilix.core.cart.DefaultCartRestorationHandler
import com.lorrilix.core.scanning.ScanController
import com.lorrilix.core.scanning.ScannerView
import com.lorrilix.core.scanning.UserInteractionDisabler
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchController
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchView
import com.lorrilix.core.tracking.ScreenViewTrackable

abstract class BaseScanAndGoActivity : ControllerCompatActivity() {

    /**
     * Lazy so subclasses can override createScreenViewTracker; the default tracks every screen
     * view.
     */
    protected open val screenViewTracker: ScreenViewTracker by lazy {
        createScreenViewTracker()
    }
    /**
     * rootView and cartButton are read while this is constructed, so both must be usable at the
     * first access of the controller.
     */
    protected open val scanAndGoController: ScanAndGoController by lazy {
        ScanAndGoController(
            activity = this,
            coordinatorView = rootView,
            cartButton = cartButton,
            userInteractionDisabler = object : UserInteractionDisabler {
                override fun setUserInteractionEnabled(isEnabled: Boolean) {
                    setUserInteractionEnabledWhileGrabAnimationIsRunning(isEnabled)
                }
            },
            fullScreenViewInserter = fullScreenViewInserter,
            scannerInserter = ScannerInserter(
                scannerViewInserter = scannerViewInserter,
                productViewInserter = productViewInserter,
            ),
            noBarcodeInserter = noBarcodeInserter,
            cartRestorationHandler = cartRestorationHandler,
            screenViewTracker = screenViewTracker,
        )
    }

    abstract val cartButton: CartButton

    protected open val scannerViewInserter: ScanController.ScannerViewInserter by lazy {
        createScannerViewInserter()
    }

    protected open val fullScreenViewInserter: ViewInserter by lazy {
        createFullScreenViewInserter()
    }

    protected open val productViewInserter: ProductViewInserter by lazy {
        createProductViewInserter()
    }

    protected open val noBarcodeInserter: NoBarcodeInserter by lazy {
        createNoBarcodeInserter()
    }

    abstract val rootView: ViewGroup

    protected open val cartRestorationHandler: CartRestorationHandler by lazy {
        createCartRestorationHandler()
    }

    /**
     * Only set to false if you want to handle the back press by yourself
     */
    protected open var scanAndGoControllerShouldHandleBackButtonPress: Boolean = true

    /**
     * Set only by setUserInteractionEnabledWhileGrabAnimationIsRunning and read by onBackPressed.
     */
    protected var isAddToCartAnimationRunning = false

    override fun onPause() {
        super.onPause()
        scanAndGoController.onPause()
    }

    override fun onBackPressed() {
        // block the back press while the add-to-cart animation is running
        if (isAddToCartAnimationRunning) return

        // When the flag is off, the controller is not asked and the press always falls through to
        // the default back behavior.
        val consumedBackPress =
            if (scanAndGoControllerShouldHandleBackButtonPress) scanAndGoController.handleBackButtonPress() else false

        if (!consumedBackPress) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // The listener is attached again on every resume, before the controller resumes.
        cartButton.setOnClickListener(createCartButtonOnClickListener())
        scanAndGoController.onResume()

        // Re-enables the button that the click listener disabled before launching the cart, so it
        // works again after returning here.
        cartButton.isEnabled = true
    }

    protected open fun createCartButtonOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Disabled first, so a second tap before the cart screen opens does not launch it
            // again.
            cartButton.isEnabled = false
            startCartActivityForResult.launch(null)
        }
    }

    open fun setUserInteractionEnabledWhileGrabAnimationIsRunning(isEnabled: Boolean) {
        // The flag is the inverse of the argument: passing false marks the animation as running
        // and disables the cart button, and passing true reverses both.
        isAddToCartAnimationRunning = !isEnabled
        cartButton.isEnabled = isEnabled
    }

    abstract fun handlePaymentSuccessResult(result: CartResult.SuccessResult)

    open fun createCartRestorationHandler(): CartRestorationHandler {
        return DefaultCartRestorationHandler(this)
    }

    open fun createNoBarcodeInserter(): NoBarcodeInserter {
        // The no-barcode search view goes through the same full-screen inserter as the scanner
        // view; no button inserter is given.
        return NoBarcodeInserter(
            noBarcodeSearchViewInserter = object : NoBarcodeSearchController.NoBarcodeSearchViewInserter {
                override fun addNoBarcodeSearchView(noBarcodeSearchView: NoBarcodeSearchView) {
                    fullScreenViewInserter.insertView(noBarcodeSearchView)
                }
            },
            buttonInserter = null,
        )
    }

    abstract fun createFullScreenViewInserter(): ViewInserter

    abstract fun createProductViewInserter(): ProductViewInserter

    open fun createScannerViewInserter(): ScanController.ScannerViewInserter {
        return object : ScanController.ScannerViewInserter {
            /**
             * Reading fullScreenViewInserter here creates it if nothing has accessed it earlier.
             */
            override fun addScannerView(view: ScannerView) {
                fullScreenViewInserter.insertView(view)
            }
        }
    }

    open fun createScreenViewTracker(): ScreenViewTracker {
        return object : ScreenViewTracker {
            override fun shouldTrack(it: ScreenViewTrackable) = true
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires.
     */
    protected open val startCartActivityForResult =
        registerForActivityResult(CartActivityResultContract(), object : ActivityResultCallback<CartResult> {
            override fun onActivityResult(result: CartResult) {
                // ScanOpenResult restarts the scanner only when the controller has a
                // scanController; the other two results go to the subclass's abstract handlers.
                when (result) {
                    is CartResult.ScanOpenResult -> scanAndGoController.scanController?.startScanner()
                    is CartResult.SuccessResult -> handlePaymentSuccessResult(result)
                    is CartResult.CartActivityCannotHandleExitDetectedSiteEvent -> handleCartActivityCannotHandleExitDetectedSiteEvent()
                }
            }
        })

    abstract fun handleCartActivityCannotHandleExitDetectedSiteEvent()
}
