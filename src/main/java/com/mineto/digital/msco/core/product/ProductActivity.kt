/*
 * Shows one product's details and lets the user change how many of it are in the cart. The view
 * model is built lazily from the intent extras that createIntent writes, so both sides must use
 * the same keys. While the activity is resumed, each non-null detail state from the view model
 * redraws the screen. Quantity and remove clicks are forwarded to the view model, and a
 * lifecycle-registered observer ties the quantity layout to the product's cart quantity.
 */
package com.mineto.digital.msco.core.product

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartQuantityObserver
import com.mineto.digital.msco.core.databinding.MscoActivityProductDetailsBinding
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.product.detail.ProductDetailUiState
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.util.scanner.ScannedCode

import kotlinx.coroutines.launch

/**
 * Activity to display the product details.
 *
 * Use [ProductActivity.createIntent] to create an intent for this activity.
 */
class ProductActivity : AppCompatActivity() {
    private lateinit var binding: MscoActivityProductDetailsBinding

    /**
     * First read by the collector in onCreate, once the activity is resumed. A missing product id
     * becomes an empty string and a missing scanned code becomes null, but the source extra is
     * cast without a null check, so an intent without it throws here.
     */
    private val viewModel: ProductViewModel by lazy {
        val productIdentifier = intent.getStringExtra(PRODUCT_ID_EXTRA) ?: ""
        val source = intent.getSerializableExtra(SOURCE_ID_EXTRA) as CartItem.Source
        val scannedCode = intent.getSerializableExtra(SCAN_CODE_EXTRA) as? ScannedCode
        val factory = ProductViewModelFactory(productIdentifier, source, scannedCode)
        ViewModelProvider(this, factory)[ProductViewModel::class.java]
    }

    private val quantityObserver = CartQuantityObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MscoActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.apdToolbar)

        // Collection stops when the activity leaves RESUMED and restarts on resume, so the current
        // detail state is applied again after each pause.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.productDetail.collect {
                    if(it != null) setProductDetails(it)
                }
            }
        }

        // Registered once here and removed in onDestroy, so the observer follows this activity's
        // lifecycle.
        lifecycle.addObserver(quantityObserver)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(quantityObserver)
        super.onDestroy()
    }

    /**
     * Runs for every non-null emission, so each step below must be repeatable: listeners are
     * replaced rather than added, and visibility is reset before it is set.
     */
    private fun setProductDetails(product: ProductDetailUiState) {
        // Image
        CommonImageLoader.loadProductImage(binding.apdProductImg, product.thumbnailImage)
        binding.apdBadgeLyt.setBadgeHashes(product.ageRestricted, product.badges)

        // Title
        val title = product.name.ifBlank { resources.getString(R.string.sc_cart_unknown_product) }
        binding.apdTitleTxt.text = title

        // Quantity
        binding.apdCartQuantityLyt.setup(
            product.maxQuantity,
            product.canManuallyIncreaseQuantity,
            product.quantityInCart,
            QuantityButton.RemoveLastPieceMode.REMOVE
        )
        binding.apdCartQuantityLyt.quantityButtonListener = object: QuantityButton.QuantityButtonListener {
            override fun onDecreaseClick() {
                viewModel.onDecreaseClick()
            }
            override fun onIncreaseClick() {
                viewModel.onIncreaseClick()
            }
        }

        // The previous observation on the layout is stopped before the current product id is
        // observed, so repeated emissions do not stack observations.
        quantityObserver.stopObservingQuantity(binding.apdCartQuantityLyt)
        quantityObserver.observeQuantity(product.id, binding.apdCartQuantityLyt)

        binding.apdRemoveBtn.setOnClickListener { viewModel.onRemoveClick() }

        // Hide everything, then show what the resolution state needs
        binding.apdPriceLyt.isVisible = false
        binding.apdCartQuantityLyt.isVisible = false
        binding.apdRemoveBtn.isVisible = false

        // Visibility by state: LOADING and NOT_RESOLVED show only the quantity buttons, RESOLVED
        // shows the quantity buttons plus the filled-in price, and ERROR shows only the remove
        // button.
        when(product.resolutionState) {
            ResolutionState.LOADING -> {
                binding.apdCartQuantityLyt.isVisible = true
            }

            ResolutionState.NOT_RESOLVED -> {
                // Show Quantity buttons only
                binding.apdCartQuantityLyt.isVisible = true
            }

            ResolutionState.RESOLVED -> {
                // Show quantity buttons and price
                binding.apdCartQuantityLyt.isVisible = true
                binding.apdPriceLyt.isVisible = true
                binding.apdPriceLyt.updateUI(
                    product.discountedTotalPrice,
                    product.baseTotalPrice,
                    product.pricePerUnit,
                    true
                )
            }

            ResolutionState.ERROR -> {
                // Show only the remove button
                binding.apdRemoveBtn.isVisible = true
            }
        }
    }

    /**
     * Up navigation just closes this activity and returns to whatever started it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val PRODUCT_ID_EXTRA = "product_id_extra"
        private const val SOURCE_ID_EXTRA = "source_id_extra"
        private const val SCAN_CODE_EXTRA = "scan_code_extra"

        /**
         * Lets Java callers use createIntent as a static method. The three keys written here are
         * the same ones the view model initializer reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, productId: String, source: CartItem.Source, scannedCode: ScannedCode?): Intent {
            val intent = Intent(context, ProductActivity::class.java)
            intent.putExtra(PRODUCT_ID_EXTRA, productId)
            intent.putExtra(SOURCE_ID_EXTRA, source)
            intent.putExtra(SCAN_CODE_EXTRA, scannedCode)
            return intent
        }
    }
}
