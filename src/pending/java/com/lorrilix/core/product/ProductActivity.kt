/*
 * Shows one product's detail screen: it reads the product id, cart source and optional scanned
 * code from the launching intent, builds a view model from them, and redraws the screen each time
 * the view model's product live data emits. Quantity button clicks go to the view model and to the
 * tutorial coordinator. Products whose add-to-cart action is weight input open a full-screen
 * weight overlay instead; the view model resolves the confirmed weight and then adds that product
 * to the cart. A lifecycle-bound cart quantity observer keeps the quantity button in step with the
 * cart, and back press first closes an open weight overlay.
 */
package com.lorrilix.core.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartQuantityObserver
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.product.detail.image.FullScreenImageView
import com.lorrilix.core.search.no_barcode.weight.WeightInputView
import com.lorrilix.core.support.ui.helper.DpConverter
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.ResolutionState
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.core.views.FitsSystemWindowsFrameLayout
import com.lorrilix.core.views.list_items.BadgesLayout
import com.lorrilix.core.views.list_items.PriceLayout
import com.lorrilix.core.views.quantity.QuantityButton
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.util.TextUtils
import com.lorrilix.util.util.ViewUtils
import resources.R
import java.util.HashMap
import kotlin.math.max

class ProductActivity : LorrilixBaseActivity(), TutorialSource {

    companion object {
        private const val PRODUCT_ID_EXTRA = "product_id_extra"
        private const val SOURCE_ID_EXTRA = "source_id_extra"
        private const val SCAN_CODE_EXTRA = "scan_code_extra"

        /**
         * Packs the three extras read back by the view model and the weight overlay; source and
         * scannedCode go in as serializable extras, and a null scannedCode is allowed because it
         * is read back with a safe cast.
         */
        @JvmStatic
        fun createIntent(context: Context, productId: String, source: CartItem.Source, scannedCode: ScannedCode?): Intent =
            Intent(context, ProductActivity::class.java).apply {
                putExtra(PRODUCT_ID_EXTRA, productId)
                putExtra(SOURCE_ID_EXTRA, source)
                putExtra(SCAN_CODE_EXTRA, scannedCode)
            }
    }

    /**
     * Lazy, so the intent is read on first use from onCreate. A missing product id becomes an
     * empty string, but the source extra must be present because it is cast without a null check.
     * ViewModelProvider keeps the same instance across configuration changes, so the factory
     * arguments only matter when it is first created.
     */
    private val viewModel: ProductViewModel by lazy {
        val productId = intent.getStringExtra(PRODUCT_ID_EXTRA) ?: ""
        val source = intent.getSerializableExtra(SOURCE_ID_EXTRA) as CartItem.Source
        val scannedCode = intent.getSerializableExtra(SCAN_CODE_EXTRA) as? ScannedCode

        ViewModelProvider(
                this,
                ProductViewModelFactory(productId, source, scannedCode)
        )
                .get(ProductViewModel::class.java)
    }

    private val lightStatusBar by lazy {
        resources.getBoolean(R.bool.light_status_bar)
    }

    /**
     * Non-null only while the weight overlay is on screen; cancel, successful add and back-press
     * hide all set it back to null.
     */
    private var weightInputView: WeightInputView? = null

    /**
     * Added to the widest button width in updateLeftViewsEndPadding.
     */
    private val mDoubleDefaultPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.double_padding)
    }

    /**
     * Registered with the lifecycle in onCreate and removed in onDestroy; setProductDetails points
     * it at the quantity button.
     */
    private val quantityObserver = CartQuantityObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        setupToolbar()
        // Content is drawn behind the system bars, so the status bar icon style is chosen from the
        // light_status_bar resource.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rootLayout = findViewById<FitsSystemWindowsFrameLayout>(R.id.apdRootLyt)
        if (lightStatusBar) {
            ViewUtils.setLightStatusBar(rootLayout)
        } else {
            ViewUtils.clearLightStatusBar(rootLayout)
        }

        // Weight resolution results are forwarded only while an overlay exists; with no overlay
        // they are dropped.
        viewModel.getWeightProduct().observe(this, {
            weightInputView?.showResolution(it)
        })

        // Null emissions are skipped; every non-null product redraws the whole screen, including
        // rebinding listeners.
        viewModel.getProduct().observe(this, { product ->
            product?.let { setProductDetails(it) }
        })

        lifecycle.addObserver(quantityObserver)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(quantityObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Nothing is tracked if the product has not loaded yet, as on a first resume before the
        // live data has a value.
        viewModel.getProduct().value?.let {
            Track.screenView(TrackingEvent.ScreenView.ProductDetails(it))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
    }

    override fun onBackPressed() {
        // With no overlay open the safe call yields null and the default back handling runs;
        // otherwise the overlay's hide callback clears the reference.
        weightInputView?.hide {
            weightInputView = null
        } ?: super.onBackPressed()
    }

    private fun setProductDetails(product: UIProductWithQuantity) {
        val imageView = findViewById<AppCompatImageView>(R.id.apdProductImg)
        CommonImageLoader.loadProductImage(imageView, product.mainImage?.detail, product.mainImage?.thumbnail)
        imageView.setOnClickListener { showLargeImage() }
        findViewById<BadgesLayout>(R.id.badgesLayout).setBadgeHashes(product.ageRestricted, product.badges)
        findViewById<AppCompatTextView>(R.id.apdTitleTxt).text = product.productName
        findViewById<AppCompatTextView>(R.id.apdDescriptionTxt).text = product.unit

        // The listener is replaced on each redraw, so clicks always act on the most recently
        // emitted product.
        val btnQuantity = findViewById<QuantityButton>(R.id.apdCartQuantityLyt)
                .apply { setRemoveLastPieceMode(QuantityButton.RemoveLastPieceMode.REMOVE) }
        .apply {
            setup(product, false)
            quantityButtonListener = object : QuantityButton.QuantityButtonListener {
                override fun onIncreaseClick() {
                    // Weight-input products open the overlay rather than changing the quantity
                    // directly, and send no tutorial event.
                    if (product.getAddToCartAction() == AddToCartActionType.WEIGHT_INPUT) {
                        onAddWeightSearchItemToCart(product)
                    } else {
                        viewModel.onIncreaseClick()
                        // Views the tutorial may point at; the age verification badge is added
                        // only for age-restricted products and only if the badge layout returns
                        // one.
                        val map = HashMap<TutorialEventInfoKey, View>()
                        map[TutorialEventInfoKey.QUANTITY_BUTTON] = this@ProductActivity.findViewById<QuantityButton>(R.id.apdCartQuantityLyt)
                        if (product.ageRestricted) {
                            this@ProductActivity.findViewById<BadgesLayout>(R.id.badgesLayout).getAgeVerificationBadge()?.let {
                                map[TutorialEventInfoKey.AGE_VERIFICATION_BADGE] = it
                            }
                        }
                        TutorialCoordinator.getInstance().handleEvent(this@ProductActivity, TutorialEvent.INCREASED_QUANTITY, map)
                    }
                }

                override fun onDecreaseClick() {
                    viewModel.onDecreaseClick()
                    TutorialCoordinator.getInstance().handleEvent(this@ProductActivity, TutorialEvent.DECREASED_QUANTITY)
                }
            }
        }

        // Stopping first keeps repeated redraws from stacking several observations on the same
        // button.
        quantityObserver.stopObservingQuantity(btnQuantity)
        quantityObserver.observeQuantity(product.productId, btnQuantity)

        val btnRemove = findViewById<AppCompatButton>(R.id.apdRemoveBtn)
                .apply {
                    setOnClickListener {
                        viewModel.onRemoveClick()
                    }
                }

        val priceLayout = findViewById<PriceLayout>(R.id.apdPriceLyt)

        // Everything is hidden first so the state switch only has to turn views on. For example,
        // ERROR shows just the remove button, while LOADING and NOT_RESOLVED show the quantity
        // button without a price.
        priceLayout.visibility = View.GONE
        btnQuantity.visibility = View.GONE
        btnRemove.visibility = View.GONE

        when (product.resolutionState) {

            ResolutionState.RESOLVED -> {
                btnQuantity.visibility = View.VISIBLE
                priceLayout.apply {
                    visibility = View.VISIBLE
                    updateUI(product.price, product.basePrice,
                            product.priceDescription, product.pricePerUnit, true)
                }
            }

            ResolutionState.LOADING -> btnQuantity.visibility = View.VISIBLE

            ResolutionState.NOT_RESOLVED -> btnQuantity.visibility = View.VISIBLE

            ResolutionState.ERROR -> btnRemove.visibility = View.VISIBLE
        }

        // Runs after visibility is settled, and each redraw recalculates the padding from the
        // current button widths.
        updateLeftViewsEndPadding()

        val htmlText = TextUtils.extractHTMLText(product.description)
        // A null or empty extracted description hides both the description title and content;
        // otherwise both are shown and filled.
        if (htmlText.isNullOrEmpty()) {
            CommonAnimator().hideViews(true
                    , findViewById(R.id.apdDescriptionTitleTxt)
                    , findViewById(R.id.apdDescriptionContentTxt)
            ).start()
        } else {
            CommonAnimator().showViews(
                    findViewById(R.id.apdDescriptionTitleTxt)
                    , findViewById(R.id.apdDescriptionContentTxt)
            ).start()
            findViewById<AppCompatTextView>(R.id.apdDescriptionContentTxt).text = htmlText
        }
    }

    private fun onAddWeightSearchItemToCart(uiProductWithQuantity: UIProductWithQuantity) {
        // A new overlay is created on every weight-input click, filled with the product and added
        // full-screen to the root layout.
        weightInputView = WeightInputView(this).apply {
            setProductDetails(uiProductWithQuantity)
        }
        weightInputView?.setWeightInputListener(object : WeightInputView.WeightInputListener {
            override fun onCancel() {
                weightInputView = null
            }

            // The resolved weight product comes back through the getWeightProduct observer, which
            // calls showResolution on this overlay.
            override fun onConfirmWeight(weightInGrams: Int) {
                viewModel.getWeightedProduct(uiProductWithQuantity.productId, weightInGrams)
            }

            override fun onSuccessShown(productId: String) {
                // Source and scanned code are read again from the intent so the added weight
                // product keeps the same cart source as the screen.
                val source = intent.getSerializableExtra(SOURCE_ID_EXTRA) as CartItem.Source
                val scannedCode = intent.getSerializableExtra(SCAN_CODE_EXTRA) as? ScannedCode
                viewModel.addWeightProductToCart(productId, source, scannedCode)
                weightInputView = null
            }
        })

        findViewById<FitsSystemWindowsFrameLayout>(R.id.apdRootLyt).addView(weightInputView,
                FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ))

        weightInputView?.show()
    }

    private fun showLargeImage() {
        val fullScreenImageView = FullScreenImageView(this)
        val productImageView = findViewById<AppCompatImageView>(R.id.apdProductImg)
        fullScreenImageView.setImage(productImageView)
        // The 10 dp elevation lifts the full-screen image above the rest of the root layout's
        // children.
        fullScreenImageView.elevation = DpConverter.convertDpToPx(10F, this)

        // When the closing animation ends, the overlay is removed and the original image is shown
        // again.
        fullScreenImageView.setOnDisappearanceAnimationEndListener {
            findViewById<FitsSystemWindowsFrameLayout>(R.id.apdRootLyt).removeView(fullScreenImageView)
            findViewById<AppCompatImageView>(R.id.apdProductImg).visibility = View.VISIBLE
        }
        findViewById<FitsSystemWindowsFrameLayout>(R.id.apdRootLyt).addView(fullScreenImageView)
        // Posting waits until the added view is attached and laid out before hiding the original
        // image and starting the transition.
        fullScreenImageView.post {
            findViewById<AppCompatImageView>(R.id.apdProductImg).visibility = View.INVISIBLE
            fullScreenImageView.doAppearanceTransition()
        }
    }


    private fun updateLeftViewsEndPadding() {
        // currentWidth is converted with toInt, which drops the fraction, so 120.7 becomes 120.
        val quantityButtonWidth = findViewById<QuantityButton>(R.id.apdCartQuantityLyt).currentWidth.toInt()
        val removeButtonWidth = findViewById<AppCompatButton>(R.id.apdRemoveBtn).width

        // Both button widths are used whichever one is visible. For example, quantity 120 px,
        // remove 90 px and double padding 32 px give an end padding of 152 px on the title and
        // unit text.
        val maxButtonWidth = max(quantityButtonWidth, removeButtonWidth)

        val nameTextView = findViewById<AppCompatTextView>(R.id.apdTitleTxt)
        nameTextView.setPadding(
                nameTextView.paddingLeft,
                nameTextView.paddingTop,
                maxButtonWidth + mDoubleDefaultPadding,
                nameTextView.paddingBottom
        )

        val subNameTextView = findViewById<AppCompatTextView>(R.id.apdDescriptionTxt)
        subNameTextView.setPadding(
                subNameTextView.paddingLeft,
                subNameTextView.paddingTop,
                maxButtonWidth + mDoubleDefaultPadding,
                subNameTextView.paddingBottom
        )
    }

}
