/*
 * Hosts the scan-and-go flow edge to edge and reports cart outcomes to its caller as activity
 * results. The base class builds its controller and view inserters lazily from rootView and
 * cartButton, which read binding, so binding must be set before any of them is touched. The
 * scanner runs only between onStart and onStop.
 */
package com.mineto.digital.msco.core.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartButton
import com.mineto.digital.msco.core.databinding.MscoEmbeddedScanAndGoActivityBinding
import com.mineto.digital.msco.core.scanning.DefaultScanAndGoViewManager
import com.mineto.digital.msco.core.scanning.UserInteractionDisabler
import com.mineto.digital.msco.util.image.MscoImage

open class EmbeddedScanAndGoActivity : BaseScanAndGoActivity() {

    protected lateinit var binding: MscoEmbeddedScanAndGoActivityBinding

    /**
     * Reads the lateinit binding, so accessing it before onCreate inflates the layout throws.
     */
    override val cartButton: CartButton
        get() = binding.cartButton

    override val rootView: ViewGroup
        get() = binding.root

    private val insertionViewManager = DefaultScanAndGoViewManager()

    override fun createFullScreenViewInserter(): ViewInserter = insertionViewManager.createFullScreenViewInserter(rootView)

    override fun createProductViewInserter(): ScanOverlayInserter = insertionViewManager.createScanOverlayInserter(rootView, cartButton)

    override fun handleCartActivityCannotHandleExitDetectedSiteEvent() {
        // Result code reported when the cart cannot handle the exit-detected-site event
        setResult(3)
        finish()
    }

    /**
     * Returns RESULT_OK with an empty Intent, then closes the activity.
     */
    override fun handlePaymentSuccessResult() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MscoEmbeddedScanAndGoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setIcon(MscoImage.BACK_ARROW_COLORED)
        binding.backButton.setOnClickListener { finish() }

        // First use of the lazy controller, so it must come after setContentView; the disabler
        // then blocks back presses and the cart button while the grab animation runs.
        scanAndGoController.installIfNeeded()
        scanAndGoController.userInteractionDisabler = UserInteractionDisabler { enable ->
            setUserInteractionEnabledWhileGrabAnimationIsRunning(enable)
        }

        scanAndGoController.cartRestorationHandler = cartRestorationHandler

        // Each button's bottom margin becomes the bottom system bar inset plus two default
        // margins; for example, a 48px inset and a 16px margin give 80px.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val systemBarsInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            with(binding) {
                listOf(backButton, this@EmbeddedScanAndGoActivity.cartButton).forEach { button ->
                    val params = button.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = systemBarsInset.bottom +
                        resources.getDimensionPixelSize(R.dimen.sc_default_margin) +
                        resources.getDimensionPixelSize(R.dimen.sc_default_margin)
                    button.layoutParams = params
                }
            }
            insets
        }
        // Lets content draw behind the system bars, which the inset listener above offsets the
        // buttons for.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onStart() {
        super.onStart()
        // Skipped when the controller has no scanController.
        scanAndGoController.scanController?.startScanner()
    }

    override fun onStop() {
        super.onStop()
        scanAndGoController.scanController?.stopScanner()
    }

    companion object {
        internal fun createIntent(context: Context) =
            Intent(context, EmbeddedScanAndGoActivity::class.java)
    }
}
