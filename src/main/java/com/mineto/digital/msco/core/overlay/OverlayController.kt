package com.mineto.digital.msco.core.overlay

import com.mineto.digital.msco.core.R
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartQuantityController
import com.mineto.digital.msco.core.main.FragmentBackStackHelper
import com.mineto.digital.msco.core.main.ScanOverlayInserter
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.scanning.ScanController
import com.mineto.digital.msco.core.support.FragmentBackStackManager
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

/**
 * Controller class to handle the scan overlay showing scanned products and vouchers
 * (not Android's own overlay functionality).
 */
class OverlayController(
    private val activity: Activity,
    private val fragmentBackStackHelper: FragmentBackStackHelper?,
    lifecycleOwner: LifecycleOwner,
    viewModelProvider: ViewModelProvider
) : FragmentBackStackManager.BackStackHandler {

    /**
     * injectable dependencies required by the [OverlayController] class.
     */
    class Dependencies(
        val cartController: CartQuantityController,
        val scanController: ScanController,
        val scanOverlayInserter: ScanOverlayInserter
    )

    private val viewModel: OverlayViewModel

    /**
     * Stays null until injectDependencies is called. Until then cart actions do nothing and scans
     * never open the overlay.
     */
    private var dependencies: Dependencies? = null
    private var isCartAvailable = false
    private var overlayLayout: OverlayLayout? = null

    private val overlayLayoutCallback = object : OverlayLayout.OverlayLayoutCallback {
        override fun onDecreaseClick(productImageView: ImageView?, productDetail: ProductDetail) {
            dependencies?.cartController?.removeFromCart(productDetail.productId, productImageView)
        }

        override fun onDismissed() {
            // Drops the scanned item and removes the view at once, without the hide animation.
            hideOverlay(true, false)
        }

        override fun onIncreaseClick(
            productImageView: ImageView?,
            ageVerificationBadgeView: View?,
            quantityView: View?,
            productDetail: ProductDetail
        ) {
            dependencies?.cartController?.addToCart(
                productDetail.productId,
                CartItem.Source.SCAN,
                productDetail.scannedCode,
                false,
                productImageView,
                null,
                null
            )
        }

        override fun onProductViewClick(productDetail: ProductDetail) {
            val productIntentFactory = IntentProvider.productIntentFactory

            if (productIntentFactory.allowProductDetailsPresentation(
                    ProductDetailsPresentationContext.SCAN_OVERLAY
                )
            ) {
                val productIntent = IntentProvider.productIntentFactory.createIntent(
                    context = activity,
                    productId = productDetail.productId,
                    source = CartItem.Source.SCAN,
                    presentationContext = ProductDetailsPresentationContext.SCAN_OVERLAY,
                    scannedCode = productDetail.scannedCode
                )
                // createIntent may return null; then no activity is started.
                productIntent?.let { intent -> activity.startActivity(intent) }
            }
        }

        override fun onRemoveClick(productDetail: ProductDetail) {
            dependencies?.cartController?.removeFromCart(productDetail.productId)
            // The product is removed from the cart first, then the overlay is hidden and the
            // scanned item dropped.
            hideOverlay(true, true)
        }

        override fun onVoucherDetails(voucher: Voucher) {
            val intent = IntentProvider.voucherDetailsIntentFactory.createIntent(activity, voucher)
            activity.startActivity(intent)
        }

        override fun onVoucherToggle() {
            viewModel.toggleVoucherState()
        }
    }

    init {
        fragmentBackStackHelper?.addBackStackListener(this)

        viewModel = viewModelProvider[OverlayViewModel::class.java]

        // The cached value is passed to layouts created later; an overlay already shown is updated
        // at once.
        viewModel.isCartAvailable.observe(lifecycleOwner, Observer {
            isCartAvailable = it
            updateCartAvailable(isCartAvailable)
        })

        // Only a true value hides the overlay; false is ignored.
        viewModel.dismissProductDetailDueToSiteExitEvent.observe(lifecycleOwner, Observer { isEventNotHandledState ->
            if (isEventNotHandledState) {
                onHide()
            }
        })

        viewModel.overlayItem.observe(lifecycleOwner, Observer {
            // Left holds a possibly null product resource, right a voucher resource.
            it?.ifLeft { productOverlayResource ->
                productOverlayResource?.let { resource -> onScanProductResponse(resource) }
            }?.ifRight { voucherOverlayResource ->
                onScanVoucherResponse(voucherOverlayResource)
            }
        })
    }

    /**
     * Hides the overlay with its products.
     *
     * @param dropScannedItem True to not store the scanned code in the [OverlayViewModel] any longer.
     * Otherwise False.
     * @param animate True to use an animated hide. Otherwise False.
     */
    private fun hideOverlay(dropScannedItem: Boolean, animate: Boolean) {
        // Without a shown layout or injected dependencies nothing happens, and the scanned item is
        // not dropped either.
        val tempOverlayLayout = overlayLayout ?: return
        val dependencies = dependencies ?: return
        if (dropScannedItem) {
            viewModel.dropScannedItem()
        }

        if (animate) {
            // The view is removed only after the 300 ms hide animation ends; the lambda uses the
            // captured layout, not the field.
            tempOverlayLayout.hide(duration = 300) {
                dependencies.scanOverlayInserter.removeProductItemView(tempOverlayLayout)
            }
        } else {
            dependencies.scanOverlayInserter.removeProductItemView(tempOverlayLayout)
        }

        // The field is cleared at once, even while an animated hide still runs, so a new overlay
        // can be created while the old one fades out.
        overlayLayout = null
    }

    /**
     * Uses the [overlayLayout] to display the [product] resource.
     */
    @VisibleForTesting
    internal fun onScanProductResponse(product: Resource<ProductDetail>) {
        // Responses without a value, such as plain loading or error, are ignored here.
        val tempProduct = product.value ?: return

        // Only refreshes an overlay that already shows this same product. Otherwise the response
        // is ignored and no overlay is opened.
        overlayLayout?.let {
            if (it.isSameProduct(tempProduct))
                showOverlayForProductDetail(product, R.string.sc_scan_overlay_recently_scanned)
        }
    }

    /**
     * Uses the [overlayLayout] to display the [voucherResource] for the voucher.
     *
     * @param voucherResource The Resource containing the voucher.
     */
    @VisibleForTesting
    internal fun onScanVoucherResponse(voucherResource: Resource<Voucher>) {
        // Responses without a voucher are ignored. Only an overlay already showing this voucher is
        // refreshed.
        if (voucherResource.value == null) {
            return
        }
        overlayLayout?.let {
            if (it.isSameVoucher(voucherResource.value)) {
                showOverlayForVoucher(voucherResource)
            }
        }
    }

    /**
     * Shows the [message] and dismisses the overlay.
     *
     * @param message Show the message as Toast and Hide the Overlay.
     */
    private fun showError(message: String) {
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show()
        hideOverlay(dropScannedItem = false, animate = true)
    }

    /**
     * Inflates the [overlayLayout].
     */
    private fun showOverlay() {
        // Moved to the top so this controller is asked first on back presses while the overlay is
        // shown.
        fragmentBackStackHelper?.moveBackStackHandlerToTop(this)
        val tempOverlayLayout = OverlayLayout(activity, overlayLayoutCallback)
        overlayLayout = tempOverlayLayout

        // Without injected dependencies the layout is created and shown, but never inserted.
        dependencies?.scanOverlayInserter?.addProductItemView(tempOverlayLayout)

        tempOverlayLayout.show()
    }

    /**
     * Uses [productDetailResource] to show the content.
     */
    private fun showOverlayForProductDetail(
        productDetailResource: Resource<ProductDetail>,
        @StringRes subheadingResId: Int
    ) {
        val (status, productDetail, error) = productDetailResource

        if (productDetail != null) {
            overlayLayout?.let {
                // A shimmering placeholder is reused for the arriving product. A different,
                // already filled product is hidden first, so a fresh layout is created below.
                if (!it.isShimmering() && !it.isSameProduct(productDetail)) {
                    hideOverlay(dropScannedItem = false, animate = true)
                }
            }
            if (overlayLayout  == null) {
                showOverlay()
            }

            overlayLayout?.updateProductView(productDetail, isCartAvailable, subheadingResId)
        } else {
            // Loading without data replaces any shown overlay with a fresh shimmering one, keeping
            // the scanned item.
            if (status == ResourceStatus.LOADING) {
                if (overlayLayout != null) {
                    hideOverlay(dropScannedItem = false, animate = true)
                }
                showShimmeringView()
            } else if (status == ResourceStatus.ERROR && error != null) {
                // An error without data shows a toast and hides the overlay, but the scanned item
                // is kept.
                showError(error.getMessage(null))
            }
        }
    }

    /**
     * Uses [voucherResource] to show the content.
     */
    private fun showOverlayForVoucher(voucherResource: Resource<Voucher>) {
        val (status, voucher, error) = voucherResource

        // A voucher value counts only with LOADING or SUCCESS. An ERROR that still carries a
        // voucher falls through and changes nothing.
        if ((status == ResourceStatus.LOADING || status == ResourceStatus.SUCCESS)
            && voucher != null
        ) {
            overlayLayout?.let {
                if (!it.isShimmering() && !it.isSameVoucher(voucher)) {
                    hideOverlay(dropScannedItem = false, animate = true)
                }
            }
            if (overlayLayout == null) {
                showOverlay()
            }

            overlayLayout?.updateVoucherView(voucher)
        } else {
            // Unlike the product path, a loading voucher without data keeps any shown overlay. A
            // shimmer is added only when none exists.
            if (status == ResourceStatus.LOADING) {
                showShimmeringView()
            } else if ((status == ResourceStatus.ERROR
                        && voucher == null
                        && error != null)
            ) {
                showError(error.getMessage(null))
            }
        }
    }

    /**
     * Shows a shimmering view for a product using [showOverlay].
     */
    private fun showShimmeringView() {
        if (overlayLayout == null) {
            showOverlay()
        }
    }

    private fun updateCartAvailable(isCartAvailable: Boolean) {
        overlayLayout?.updateCartAvailable(isCartAvailable)
    }

    /**
     * Injects dependencies required by the [OverlayController] class.
     *
     * @param dependencies dependencies instance required for [OverlayController].
     */
    fun injectDependencies(dependencies: Dependencies) {
        this.dependencies = dependencies
    }

    override fun onBackPressed(): Boolean {
        // Hides and drops the scanned item. The press only counts as handled when an overlay was
        // open.
        val overlayShown = overlayLayout != null
        hideOverlay(dropScannedItem = true, animate = true)
        return overlayShown
    }

    /**
     * Hides the overlay without dropping the scanned item.
     */
    fun onDetect() {
        hideOverlay(dropScannedItem = false, animate = true)
    }

    /**
     * Hides the overlay and drops the scanned item.
     */
    fun onHide() {
        hideOverlay(dropScannedItem = true, animate = true)
    }

    /**
     * Controller function which is called if a scan was successful.
     * This inflates and shows the overlay only if the scan screen is shown.
     *
     * @param product [product] Resource containing the details of the scanned product.
     */
    fun onScan(product: Resource<ProductDetail>) {
        val scanController = dependencies?.scanController
        // Results arriving while the scan screen is not shown are dropped, not queued.
        if (scanController != null && scanController.isShown) {
            showOverlayForProductDetail(product, R.string.sc_scan_overlay_recently_added)
        }
    }

    /**
     * Controller function which is called if a scan detects a voucher.
     * This inflates and shows the overlay only if the scan screen is shown.
     *
     * @param voucher [voucher] Resource containing the voucher object including the scanned code.
     */
    fun onVoucherScan(voucher: Resource<Voucher>) {
        val scanController = dependencies?.scanController
        if (scanController != null && scanController.isShown) {
            showOverlayForVoucher(voucher)
        }
    }
}
