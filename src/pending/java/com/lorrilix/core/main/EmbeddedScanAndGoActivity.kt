/*
 * Runs the scan-and-go flow as its own activity on one root layout. It hands the shared controller
 * inserters that put the scanner view, full-screen views and the no-barcode search view into the
 * binding's root, and product item views into the product container. onCreate inflates the binding
 * first, then sets an insets listener that lifts the back and cart buttons above the system bars
 * and refreshes the search view's bottom inset, and only then asks the controller to install. Cart
 * outcomes finish the activity with a result code, plus extras on success, that the matching
 * contract parses.
 */
package com.lorrilix.core.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.lorrilix.core.cart.CartActivity
import com.lorrilix.core.cart.CartButton
import com.lorrilix.core.cart.CartResult
import com.lorrilix.core.scanning.ScanController
import com.lorrilix.core.scanning.ScannerView
import com.lorrilix.core.search.EdgeInsets
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchController
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchView
import res.DimenRes
import databinding.ActivityEmbeddedScanAndGoBinding

open class EmbeddedScanAndGoActivity : BaseScanAndGoActivity() {

    private var _binding: ActivityEmbeddedScanAndGoBinding? = null
    /**
     * Throws until onCreate assigns _binding, so every inserter and helper here may only run after
     * the inflate step in onCreate.
     */
    protected val binding get() = _binding!!

    /**
     * The bottom inset is the back button's current bottom margin plus two dimensions. For
     * example, a 64px margin with a 16px offset and a 16px button margin gives 96px. The margin
     * already includes the system bar inset once the insets listener has run.
     */
    private fun computeNoBarcodeSearchViewContentInset(): EdgeInsets {
        return binding.backButton.layoutParams.let { it as ViewGroup.MarginLayoutParams }.let {
            EdgeInsets(
                0,
                0,
                0,
                it.bottomMargin + resources.getDimensionPixelSize(DimenRes.noBarcodeSearchInsetOffset) +
                        resources.getDimensionPixelSize(DimenRes.bottomButtonMargin)
            )
        }
    }

    private fun createFullscreenLayoutParams(): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    override fun createFullScreenViewInserter(): ViewInserter = object : ViewInserter {
        override fun insertView(view: View) {
            binding.root.addView(view, createFullscreenLayoutParams())
        }
    }

    override fun createNoBarcodeInserter(): NoBarcodeInserter {
        return NoBarcodeInserter(object : NoBarcodeSearchController.NoBarcodeSearchViewInserter {
            override fun addNoBarcodeSearchView(view: NoBarcodeSearchView) {
                // The search view goes directly above the scanner view, which sits at index 0.
                // With no scanner the fallback 0 places it at 1, and indexOfChild returning -1
                // places it at 0.
                val indexAboveBackgroundViews = scanAndGoController.scanController?.scannerView?.let {
                    binding.root.indexOfChild(it)
                } ?: 0

                binding.root.addView(view, indexAboveBackgroundViews + 1, createFullscreenLayoutParams())
                // Set after adding so the view starts with the current button margin; the insets
                // listener recomputes it on later dispatches.
                view.contentInset = computeNoBarcodeSearchViewContentInset()
            }
        }, null)
    }

    override fun getCartButton(): CartButton = binding.cartButton

    override fun getRootView(): ViewGroup = binding.root

    override fun getScannerViewInserter(): ScanController.ScannerViewInserter {
        return object : ScanController.ScannerViewInserter {
            override fun addScannerView(scannerView: ScannerView) {
                // Index 0 keeps the camera view behind every other child of the root.
                binding.root.addView(scannerView, 0, createFullscreenLayoutParams())
            }
        }
    }

    override fun createProductViewInserter(): ProductViewInserter {
        return object : ProductViewInserter {
            override fun addProductItemView(view: View) {
                binding.productContainer.addView(
                    view,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    )
                )
                // Cloning after addView keeps the container's existing constraints and adds the
                // new view. Constraints are keyed by view.id, so the view needs an id distinct
                // from its siblings.
                val constraintSet = ConstraintSet().also { it.clone(binding.productContainer) }

                // Anchors the item just above the cart button; with MATCH_CONSTRAINT width, the
                // start and end links stretch it across the container.
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, binding.cartButton.id, ConstraintSet.TOP)
                constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                constraintSet.applyTo(binding.productContainer)
            }

            override fun removeProductItemView(view: View) {
                binding.productContainer.removeView(view)
            }
        }
    }

    override fun handleCartActivityCannotHandleExitDetectedSiteEvent() {
        // The contract maps this code to ExitedDetectedStoreInCartActivity.
        setResult(CartActivity.CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT)
        finish()
    }

    override fun handlePaymentSuccessResult(result: CartResult.SuccessResult) {
        // These extra keys must match the ones both result contracts read.
        setResult(RESULT_OK, Intent().also {
            it.putExtra("transaction_id_extra", result.transactionId)
            it.putExtra("order_downloaded_extra", result.orderDownloaded)
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEmbeddedScanAndGoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Runs on every insets dispatch and returns the insets unconsumed, so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windows ->
            val barInsets = windows.getInsets(WindowInsetsCompat.Type.systemBars())

            listOf(binding.backButton, binding.cartButton).forEach { buttonContainer ->
                val params = buttonContainer.layoutParams as ViewGroup.MarginLayoutParams
                // For example, a 48px navigation bar and a 16px button margin give a 64px bottom
                // margin, applied to both buttons alike.
                params.bottomMargin = barInsets.bottom + resources.getDimensionPixelSize(DimenRes.bottomButtonMargin)
                buttonContainer.layoutParams = params
            }

            scanAndGoController.noBarcodeSearchController?.noBarcodeSearchView?.let {
                it.contentInset = computeNoBarcodeSearchViewContentInset()
            }

            windows
        }

        // Draws edge to edge, so the listener above has to apply the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Comes after the binding is set, because the inserters the controller uses read binding.
        scanAndGoController.installIfNeeded(true)

        binding.backButton.setOnClickListener { onBackPressed() }
    }

    companion object {

        /**
         * The embedded result contract's createIntent delegates here.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, EmbeddedScanAndGoActivity::class.java)
    }
}
