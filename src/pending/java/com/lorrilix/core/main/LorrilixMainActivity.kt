/*
 * Runs the scan-and-shop screen. It inflates one layout holding a scan button, a cart button, an
 * overlay container and a fragment container, then builds the scanning, overlay and cart-quantity
 * controllers. In standalone mode it also builds the home, shopping list, search, guide and
 * product detail controllers, and it injects each controller's dependencies only after all of them
 * exist. A Mode read from the launch intent chooses between standalone behaviour and embedded
 * behaviour, where the scanner opens at once and the back and scan buttons finish the activity.
 * The isShowingScanner flag drives the scan button's look, back handling and screen-view tracking,
 * while a view model supplies cart totals, persisted-cart prompts, site detection and payment
 * success.
 */
package com.lorrilix.core.main

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import com.lorrilix.core.cart.CartActivityResultContract
import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartQuantityController
import com.lorrilix.core.cart.CartResult
import com.lorrilix.core.guide.GuideController
import com.lorrilix.core.home.HomeController
import com.lorrilix.core.home.HomeFragment
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.overlay.OverlayController
import com.lorrilix.core.payment.success.PaymentSuccessView
import com.lorrilix.core.payment.success.ReceiptDisplayable
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.product.detail.ProductDetailController
import com.lorrilix.core.scanning.ProductChooserView
import com.lorrilix.core.scanning.ProductChooserViewListener
import com.lorrilix.core.scanning.ScanController
import com.lorrilix.core.scanning.ScanControllerActivity
import com.lorrilix.core.scanning.ScanControllerListener
import com.lorrilix.core.scanning.ScannerView
import com.lorrilix.core.scanning.UserInteractionDisabler
import com.lorrilix.core.search.SearchController
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchController
import com.lorrilix.core.search.no_barcode.NoBarcodeSearchView
import com.lorrilix.core.search.no_barcode.weight.WeightInputView
import com.lorrilix.core.shopping_list.ShoppingListController
import com.lorrilix.core.shopping_list.thumbnails.ThumbnailShoppingListController
import com.lorrilix.core.site.SiteDetectionController
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.BaseFragmentController
import com.lorrilix.core.support.FragmentBackStackManager
import com.lorrilix.core.support.links.DeepLinkResolver
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.support.ui.helper.DpConverter
import com.lorrilix.core.tracking.ScreenViewTrackable
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.core.views.ScanButton
import com.lorrilix.util.animation.CommonAnimationStates
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.thread.ThreadUtils
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.LifecycleAwareCallback
import com.lorrilix.util.util.ViewUtils
import databinding.ActivityShopremeMainBinding
import headless.HeadlessFragment
import res.AnimResources
import res.BooleanRes
import res.ColorResources
import res.DimenRes
import res.DrawableResources
import res.IdRes
import res.PluralsRes
import res.StringResources

/**
 * LorrilixMainActivity - Main activity that manages Lorrilix app behavior.
 *
 * WARNING: Do not start this activity directly for embedded mode scenarios! Use EmbeddedScanAndGoActivity instead.
 */
open class LorrilixMainActivity : ScanControllerActivity(), ScreenViewTracker, TutorialSource,
    ProductChooserViewListener {
    /**
     * Read in onCreate from the "mode" intent extra by its exact name; a missing extra gives
     * STANDALONE, and an unknown name makes valueOf throw IllegalArgumentException.
     */
    enum class Mode {
        STANDALONE,
        EMBEDDED
    }

    /**
     * Lazy so the resource is read on first use, inside createControllers, where it is passed to
     * CartQuantityController as the elevation of the bottom overlay.
     */
    private val bottomOverlayElevation by lazy { resources.getDimension(DimenRes.bottom_overlay_elevation) }
    /**
     * Checked when the payment success view is dismissed, to choose between light and dark status
     * bar styling for that view.
     */
    internal val useLightStatusBar by lazy { resources.getBoolean(BooleanRes.use_light_status_bar) }

    private lateinit var viewModel: LorrilixMainViewModel
    /**
     * Changed only by showScanner and hideScanner. Each of them returns early when the flag
     * already matches, so repeated show or hide calls do nothing.
     */
    private var isShowingScanner = false

    /**
     * All controllers stay null until createControllers runs. Home, shopping list, search, guide
     * and product detail also stay null in embedded mode, and the no-barcode search controller
     * stays null when its setting is off, so every use goes through a safe call.
     */
    protected var homeController: HomeController? = null
    protected var shoppingListController: ShoppingListController? = null
    protected var noBarcodeSearchController: NoBarcodeSearchController? = null
    protected var searchController: SearchController? = null
    protected var guideController: GuideController? = null
    protected var productDetailController: ProductDetailController? = null
    protected var cartQuantityController: CartQuantityController? = null
    protected var overlayController: OverlayController? = null
    protected var scanController: ScanController? = null
    /**
     * Set once in onCreate. The binding getter throws if it is read before that, while
     * getContentView reads this field directly and returns null instead.
     */
    private var _binding: ActivityShopremeMainBinding? = null
    internal val binding: ActivityShopremeMainBinding
        get() = _binding!!

    protected var thumbnailShoppingListController: ThumbnailShoppingListController? = null

    /**
     * Stays STANDALONE until onCreate parses the launch intent, so field initializers and the
     * launcher callback must not rely on its value before then.
     */
    private var mode: Mode = Mode.STANDALONE

    /**
     * Registered as a field initializer, because the Activity Result API needs the launcher
     * registered before the activity is started; onCartClick launches it.
     */
    private val startCartActivityForResult: ActivityResultLauncher<Void?> =
        registerForActivityResult(CartActivityResultContract()) { result ->
            when (result) {
                is CartResult.CartActivityCannotHandleExitDetectedSiteEvent -> {}
                is CartResult.ScanOpenResult -> {
                    // The cart asked for the scanner, so it is reopened with animation 500 ms
                    // after the result arrives.
                    ThreadUtils.delayedOnUiThread(500L) { showScanner(true) }
                }
                is CartResult.SuccessResult -> {
                    // Embedded callers get the transaction id and the download flag back. finish()
                    // does not stop this callback, so the back-stack pop and purchase handling
                    // below still run.
                    if (mode == Mode.EMBEDDED) {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("transaction_id_extra", result.transactionId)
                            putExtra("order_downloaded_extra", result.orderDownloaded)
                        })
                        finish()
                    }

                    // Pops every back-stack entry. The home fragment is added without
                    // addToBackStack, so in standalone mode it is what remains.
                    supportFragmentManager.popBackStack(
                        null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )

                    // When the receipt was downloaded, the next screen view is not tracked while
                    // the payment success view appears; showPaymentDoneState clears the flag again
                    // once that view is dismissed.
                    if (result.orderDownloaded) {
                        doNotTrackNextAppearance = true
                        viewModel.successfulPurchase(result.transactionId)
                    } else {
                        // Without a downloaded receipt, the controllers are reset and the scanner
                        // is hidden. A tutorial event anchored on the home fragment's receipts
                        // placeholder follows, but only if a fragment tagged "HomeFragment"
                        // exists, which never happens in embedded mode.
                        onPaymentDone()
                        val fragment = supportFragmentManager.findFragmentByTag("HomeFragment")
                        if (fragment is HomeFragment) {
                            val views = HashMap<TutorialEventInfoKey, View>()
                            views[TutorialEventInfoKey.USER_PROFILE_BUTTON] = fragment.receiptsPlaceHolder
                            TutorialCoordinator.getInstance().handleEvent(
                                this,
                                TutorialEvent.RECEIPT_DOWNLOAD_FAILED,
                                views
                            )
                        }
                    }
                }
                else -> {}
            }
            // Runs after every result type, including the ones that are otherwise ignored.
            noBarcodeSearchController?.reloadQuantityOfSearchItems()
        }

    /**
     * Read by shouldTrack and set or cleared on the purchase path; while true, every screen-view
     * request is refused.
     */
    private var doNotTrackNextAppearance = false

    /**
     * Shared by the cart result path and showPaymentDoneState. hideScanner(false) does nothing
     * when the scanner is already hidden.
     */
    internal fun onPaymentDone() {
        noBarcodeSearchController?.onPaymentDone()
        overlayController?.onPaymentDone()
        hideScanner(false)
    }

    /**
     * The checks apply in order: the suppression flag, then the no-barcode search, then the
     * scanner, then the topmost visible fragment by identity. For example, with the scanner open
     * over the home fragment, only the ScanController passes, and the home fragment's request
     * returns false.
     */
    override fun shouldTrack(screenViewTrackable: ScreenViewTrackable): Boolean {
        if (doNotTrackNextAppearance) {
            return false
        }
        if (noBarcodeSearchController?.isShowingNoBarcodeSearch()?.value == true) {
            return screenViewTrackable is NoBarcodeSearchController
        }
        if (scanController?.isShown == true) {
            return screenViewTrackable is ScanController
        }
        return screenViewTrackable is BaseFragment && getLastVisibleFragmentFromStack() === screenViewTrackable
    }

    /**
     * The order matters. The mode is parsed before createControllers, which branches on it. The
     * binding is inflated before any view is touched. The view model is assigned before
     * observeViewModel, and embedded setup runs last because it uses scanController.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mode = Mode.valueOf(intent.getStringExtra(MODE_EXTRA) ?: Mode.STANDALONE.name)

        _binding = ActivityShopremeMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.scanButton.setOnClickListener {
            onScanButtonClick()
        }
        binding.cartButton.setOnClickListener { onCartClick() }

        // These legacy flags let the content lay out behind the status bar while keeping the
        // insets stable.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // The handler consumes every press by returning true. Embedded mode finishes, an open
        // scanner is hidden, and otherwise the fragment stack is tried. Only when handleBackStack
        // has nothing to pop is the cart cleared and the activity finished.
        backStackHelper.addBackStackListener(object : FragmentBackStackManager.BackStackHandler {
            override fun onBackPressed(): Boolean {
                when {
                    mode == Mode.EMBEDDED -> finish()
                    isShowingScanner -> hideScanner(true)
                    !handleBackStack() -> {
                        viewModel.clearCart()
                        finish()
                    }
                }

                return true
            }
        })


        // Both buttons start hidden without animation. The scan button appears once a site is
        // detected, and the cart button follows the view model's visibility value.
        updateScanButtonVisible(false, false)
        updateCartButtonVisible(false, false)

        viewModel = ViewModelProvider(this).get(LorrilixMainViewModel::class.java)
        observeViewModel()

        createControllers()

        // Applies the initial look. Here the scanner is not shown and no search is visible, so the
        // "scan" setup with the inactive background is chosen.
        updateScanButtonConfig()

        if (mode == Mode.EMBEDDED) {
            doSetupForEmbeddedMode()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // NFC NDEF intents are forwarded to the scan controller with the raw NDEF message array,
        // which may be null.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            scanController?.onDetectNfc(intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES))
        }
        // VIEW intents are turned into an intent by DeepLinkResolver and started; links it cannot
        // resolve (null) are ignored.
        if (Intent.ACTION_VIEW == intent.action) {
            val resolvedLink = DeepLinkResolver.getDeepLink(intent.data)
            if (resolvedLink != null) {
                startActivity(resolvedLink)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the cart button that onCartClick disables when it launches the cart.
        binding.cartButton.isEnabled = true
        scanController?.onResume()
        noBarcodeSearchController?.onResume()
    }

    override fun onPause() {
        super.onPause()
        scanController?.onPause()
    }

    fun getContentView() : ViewGroup? {
        return _binding?.root
    }

    /**
     * Construction comes first and dependency injection second, because ScanController and
     * OverlayController each need the other; the two-phase setup lets that cycle be built.
     */
    private fun createControllers() {
        val cartQuantityController = CartQuantityController(
            this, binding.cartButton, binding.root, bottomOverlayElevation
        )

        val scanController = createScanController()
        val overlayController = createOverlayController()

        // Start and pause events from the controller go through showScanner and hideScanner.
        // showScanner sets isShowingScanner before calling startScanner, so a start callback fired
        // during that call returns early.
        scanController.addListener(object : ScanControllerListener {
            override fun onScannerStarted() {
                showScanner(true)
            }

            override fun onScannerPaused() {
                hideScanner(true)
            }
        })

        val overlayControllerDependencies = OverlayController.Dependencies(
            cartQuantityController,
            scanController,
            object : ProductViewInserter {
                // Product item views are pinned to the bottom of the overlay container at full
                // width and content height.
                override fun addProductItemView(view: View) {
                    binding.overlayContainer.addView(view, createBottomScreenLayoutParams())
                }

                override fun removeProductItemView(view: View) {
                    binding.overlayContainer.removeView(view)
                }
            }
        )
        overlayController.injectDependencies(overlayControllerDependencies)
        scanController.injectDependencies(
            ScanController.Dependencies(
                overlayController,
                cartQuantityController
            )
        )
        // The fields are assigned only after both injections, so no other method sees a controller
        // without its dependencies.
        this.cartQuantityController = cartQuantityController
        this.scanController = scanController
        this.overlayController = overlayController

        // The fragment-based screens exist only in standalone mode.
        if (mode == Mode.STANDALONE) {
            // Used only for the home fragment. It is tagged "HomeFragment" so the cart result and
            // payment success paths can find it, it is kept off the back stack, and it is skipped
            // when state is already saved, since commit() would throw then.
            val basicFragmentInserter = object : BaseFragmentController.BaseFragmentInserter {
                override fun insertFragment(fragment: BaseFragment?) {
                    val fm = supportFragmentManager
                    if (fm.isStateSaved) {
                        return
                    }
                    fm
                        .beginTransaction()
                        .add(IdRes.fragment_container, fragment!!, "HomeFragment")
                        .commit()
                }
            }
            // Lets the site-detection UI open the site screen obtained from IntentProvider.
            val siteDetectionTopBarViewHoldCallback =
                object : SiteDetectionController.AvailableStoresPresenter {
                    override fun presentStores() {
                        startActivity(IntentProvider.getIntent(IntentProvider.Type.SITE))
                    }
                }

            homeController = HomeController(
                this,
                basicFragmentInserter,
                siteDetectionTopBarViewHoldCallback,
                this
            )
            // Shopping list, search and guide share mFragmentInserter. That property is
            // initialized during construction, before onCreate, so it is set by the time this
            // runs.
            shoppingListController = ShoppingListController(
                this,
                mFragmentInserter,
                this
            )
            searchController = SearchController(
                this,
                mFragmentInserter,
                this
            )
            guideController = GuideController(this, mFragmentInserter, this)

            // Used for product detail fragments: the same enter and exit animations play on push
            // and on pop, and each insertion is a back-stack entry.
            val fragmentInserter = object : BaseFragmentController.BaseFragmentInserter {
                override fun insertFragment(fragment: BaseFragment) {
                    val enter = AnimResources.fragment_enter
                    val exit = AnimResources.fragment_exit
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        enter, exit, enter, exit
                    ).add(IdRes.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss()
                }
            }
            // Full-screen images are added straight to the root layout rather than to the overlay
            // container.
            val productWidgetInserter = object : ProductDetailController.FullScreenViewInserter {
                override fun addFullScreenImageView(view: View) {
                    binding.root
                        .addView(
                            view,
                            createFullScreenLayoutParams()
                        )
                }

                override fun removeFullScreenImageView(view: View) {
                    binding.root.removeView(view)
                }
            }

            val productDetailController =
                ProductDetailController(this, fragmentInserter, productWidgetInserter, this)
            this.productDetailController = productDetailController

            // Injection waits until all standalone controllers exist, because they reference each
            // other.
            homeController?.injectDependencies(
                HomeController.Dependencies(
                    productDetailController, searchController, shoppingListController, guideController
                )
            )
            shoppingListController?.injectDependencies(
                ShoppingListController.Dependencies(
                    this.productDetailController, searchController
                )
            )
            searchController?.injectDependencies(
                SearchController.Dependencies(
                    this.productDetailController!!
                )
            )
            this.productDetailController?.injectDependencies(
                ProductDetailController.Dependencies(
                    overlayController
                )
            )
        }

        // When the setting is off, no-barcode search is never created, and
        // isShowingNoBarcodeSearch checks elsewhere fall back to false.
        val showNoBarcodeSearchButton =
            LorrilixSettings.from(this).showNoBarcodeSearchButton
        if (showNoBarcodeSearchButton) {
            val searchViewInserter =
                object : NoBarcodeSearchController.NoBarcodeSearchViewInserter {
                    override fun addNoBarcodeSearchView(view: NoBarcodeSearchView) {
                        binding.overlayContainer.addView(view, createFullScreenLayoutParams())
                    }
                }

            noBarcodeSearchController = NoBarcodeSearchController(
                this,
                searchViewInserter,
                scanController,
                object : ViewInserter {
                    override fun insertView(view: View) {
                        binding.overlayContainer
                            .addView(
                                view,
                                createFullScreenLayoutParams()
                            )
                    }
                },
                this
            )
            noBarcodeSearchController?.injectDependencies(
                NoBarcodeSearchController.Dependencies(
                    cartQuantityController,
                    overlayController,
                    scanController
                )
            )
            // Showing the search counts as the scanner closing for the tutorial, and hiding it
            // counts as the scanner opening. Either way the scan button setup is refreshed,
            // because its look depends on this state.
            noBarcodeSearchController?.isShowingNoBarcodeSearch()?.observe(this)
            {
                if (it) {
                    TutorialCoordinator.getInstance().handleEvent(
                        this,
                        TutorialEvent.SCANNER_CLOSED
                    )
                } else {
                    TutorialCoordinator.getInstance().handleEvent(
                        this,
                        TutorialEvent.SCANNER_OPEN
                    )
                }
                updateScanButtonConfig()
            }
        }

        // Created in both modes and wired to the same cart-quantity and scan controllers.
        thumbnailShoppingListController = ThumbnailShoppingListController(
            this, scanController
        )
        thumbnailShoppingListController?.injectDependencies(
            ThumbnailShoppingListController.Dependencies(
                cartQuantityController, scanController
            )
        )
    }

    /**
     * Makes the product chooser appear to grow out of the scan frame. The chooser starts
     * transparent, and once it is laid out its content is scaled and shifted to cover the frame.
     * It then animates to full size and position over 300 ms.
     */
    private fun addProductChooserView(
        view: ProductChooserView,
        scanFrame: View,
        grabHandoverCompleteCallback: Runnable,
        scannedCode: String
    ) {
        view.setListener(this)
        view.alpha = 0f
        binding.root.addView(view, createFullScreenLayoutParams())

        // Posted because the content container's width and height are zero before layout; dividing
        // by them earlier would give infinite scales.
        view.post {
            // For example, a 300×300 scan frame and a 900×600 container give scaleX 0.333 and
            // scaleY 0.5.
            view.contentContainerView.scaleX =
                scanFrame.width / view.contentContainerView.width.toFloat()
            view.contentContainerView.scaleY =
                scanFrame.height / view.contentContainerView.height.toFloat()

            val location = IntArray(2)
            scanFrame.getLocationOnScreen(location)
            val animationYTarget = location[1] + scanFrame.pivotY
            val animationYSource = view.contentContainerView.y + view.contentContainerView.pivotY

            // For example, with a target of 800 and a source of 500, translationY is 300, so the
            // container starts 300 px lower and animates back to 0.
            view.contentContainerView.translationY = animationYTarget - animationYSource

            AdditiveAnimator.animate(view, 300L)
            .alpha(1f)
            .target(view.contentContainerView)
                .scaleX(1f)
                .scaleY(1f)
                .translationY(0f)
                .addEndAction(object : AnimationEndListener() {
                    // Runs even when the animation is cancelled. It hands control back to the scan
                    // controller and records the chooser screen view with the scanned code and its
                    // products.
                    override fun onAnimationEnd(wasCancelled: Boolean) {
                        grabHandoverCompleteCallback.run()
                        Track.screenView(TrackingEvent.ScreenView.ProductChooser(scannedCode, view.products))
                    }
                })
                .start()
        }
    }

    /**
     * Fades the chooser out and shrinks its content to half size over 250 ms, then removes it. The
     * scanner is resumed right away, without waiting for the animation to end.
     */
    private fun closeProductChooser(chooserView: ProductChooserView) {
        AdditiveAnimator.animate(chooserView, 250L)
            .alpha(0f)
            .target(chooserView.contentContainerView)
            .scale(0.5f)
            .addEndAction(object : AnimationEndListener() {
                override fun onAnimationEnd(wasCancelled: Boolean) {
                    binding.root.removeView(chooserView)
                }
            })
            .start()

        scanController?.onResume()
    }

    protected fun createOverlayController(): OverlayController {
        return OverlayController(this)
    }

    /**
     * Each adapter object forwards one kind of scan controller request (adding views, disabling
     * interaction, showing chooser or weight views, permissions) back to this activity.
     */
    protected fun createScanController(): ScanController {
        val scannerViewInserter = object : ScanController.ScannerViewInserter {
            override fun addScannerView(view: ScannerView) {
                binding.overlayContainer.addView(view, createFullScreenLayoutParams())
                // In standalone mode the new scanner view is moved instantly (0 ms) to the gone
                // state, offset by -50, before its first draw, so it never flashes. Embedded mode
                // skips this because showScanner runs at the first pre-draw.
                if (mode == Mode.STANDALONE) {
                    view.doOnPreDraw {
                        view.apply {
                            hide { v ->
                                AdditiveAnimator.animate(v, 0L)
                                    .state(CommonAnimationStates.gone(-50f))
                            }
                        }
                    }
                }
            }
        }

        val userInteractionDisabler = object : UserInteractionDisabler {
            override fun setUserInteractionEnabled(enabled: Boolean) {
                this@LorrilixMainActivity.setUserInteractionEnabledWhileAnimatingProduct(enabled)
            }
        }

        val productChooserViewInserter = object : ScanController.ProductChooserViewInserter {
            override fun addProductChooserView(
                view: ProductChooserView,
                scanFrame: View,
                grabHandoverCompleteCallback: Runnable,
                scannedCode: String
            ) {
                this@LorrilixMainActivity.addProductChooserView(
                    view,
                    scanFrame,
                    grabHandoverCompleteCallback,
                    scannedCode
                )
            }
        }

        val weightInputViewInserter = object : ScanController.WeightInputViewInserter {
            override fun showWeightInputView(
                product: UIProductWithQuantity,
                scanFrame: View,
                grabHandoverCompleteCallback: Runnable
            ) {
                this@LorrilixMainActivity.showWeightInputView(
                    product,
                    scanFrame,
                    grabHandoverCompleteCallback
                )
            }
        }

        // Returns whatever requestPermissionIfNeeded returns for this permission and callback.
        val permissionRequester = object : ScanController.ScannerViewPermissionRequester {
            override fun request(
                permission: String?,
                callback: ControllerCompatActivity.PermissionCallback?
            ): Boolean {
                return this@LorrilixMainActivity.requestPermissionIfNeeded(permission, callback)
            }
        }

        return ScanController(
            this, scannerViewInserter, userInteractionDisabler, productChooserViewInserter,
            weightInputViewInserter,
            permissionRequester, this
        )
    }

    /**
     * Called with false while a product animates and with true afterwards. It toggles the cart
     * button and, if present, the search button.
     */
    override fun setUserInteractionEnabledWhileAnimatingProduct(enabled: Boolean) {
        binding.cartButton.isEnabled = enabled
        noBarcodeSearchController?.setSearchButtonClickable(enabled)
    }

    /**
     * Includes headless fragments; handleBackStack relies on this so that a topmost headless
     * fragment can take the back press.
     */
    private fun getLastFragmentFromStack(): Fragment? {
        return supportFragmentManager.fragments.lastOrNull()
    }

    // Fragments without a visible UI are skipped.
    internal fun getLastVisibleFragmentFromStack(): Fragment? {
        // Returns null when every fragment is headless or none are attached.
        return supportFragmentManager.fragments.lastOrNull { it !is HeadlessFragment }
    }

    /**
     * Returns true when back was handled. The topmost fragment gets the first chance if it is a
     * BackStackFragment; otherwise one entry is popped. It returns false only when the back stack
     * is empty.
     */
    private fun handleBackStack(): Boolean {
        val fragmentManager = supportFragmentManager
        val lastFragment = getLastFragmentFromStack()
        if (lastFragment is BackStackFragment && lastFragment.onBackPressed()) {
            return true
        }
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    private fun observeViewModel() {
        // The dialog cannot be cancelled, so the user must either clear or restore. The count is
        // passed twice: once to pick the plural form and once as the format argument, so 3 selects
        // the form for 3 and prints "3".
        viewModel.getCartProductsInPreviousSession().observe(this) {
            if (it > 0) {
                CustomDialog.Builder(this, supportFragmentManager)
                    .setTitle(StringResources.persisted_cart_title)
                    .setMessage(
                        resources.getQuantityString(
                            PluralsRes.persisted_cart_message,
                            it, it
                        )
                    )
                    .addAction(Action.Cancel(getString(StringResources.sc_button_cancel)) {
                        viewModel.clearPersistedCart()
                    })
                    .addAction(Action.Default(getString(StringResources.sc_persisted_cart_restore)) {
                        viewModel.restorePersistedCart()
                    })
                    .setCancelable(false)
                    .show()
            }
        }

        // UNDETERMINED resets the button. LOADING keeps the last known quantity and shows loading.
        // SUCCESS shows the discounted total. ERROR keeps the quantity but clears the total. A
        // null resource is ignored.
        viewModel.cartEvaluation.observe(this) { resource ->
            if (resource != null) {
                when (resource.status) {
                    ResourceStatus.UNDETERMINED -> {
                        binding.cartButton.quantity = 0
                        binding.cartButton.total = null
                    }
                    ResourceStatus.LOADING -> {
                        binding.cartButton.quantity = resource.value?.totalQuantity ?: 0
                        binding.cartButton.isLoading = true
                    }
                    ResourceStatus.SUCCESS -> {
                        binding.cartButton.quantity = resource.value?.totalQuantity ?: 0
                        binding.cartButton.total = resource.value?.discountedTotal
                    }
                    ResourceStatus.ERROR -> {
                        binding.cartButton.quantity = resource.value?.totalQuantity ?: 0
                        binding.cartButton.total = null
                    }
                    else -> {}
                }
            }
        }

        viewModel.showPaymentDoneState.observe(this) { receiptDisplayable ->
            showPaymentDoneState(receiptDisplayable)
        }

        // On detection, the persisted cart for that site id is checked, which can raise the
        // restore dialog above. The scan button then appears, and 500 ms later the tutorial is
        // pointed at it. On exit, only standalone mode hides the button and the scanner.
        viewModel.getSiteDetectionState()
            .observe(this) { state: SiteDetectionState ->
                if (state is SiteDetectionState.EnabledSiteDetected) {
                    viewModel.checkPersistedCart(state.site.id)
                    updateScanButtonVisible(true, true)
                    Handler(Looper.getMainLooper()).postDelayed({
                        val views = HashMap<TutorialEventInfoKey, View>()
                        views[TutorialEventInfoKey.SCAN_BUTTON] = binding.scanButton
                        TutorialCoordinator.getInstance().handleEvent(
                            this,
                            TutorialEvent.SITE_AVAILABLE,
                            views
                        )
                    }, 500L)
                } else if (state is SiteDetectionState.ExitedDetectedSite) {
                    if (mode == Mode.STANDALONE) {
                        updateScanButtonVisible(false, true)
                        hideScanner(true)
                    }
                }
            }

        // Cart button visibility changes from the view model are always animated.
        viewModel.getIsCartButtonVisible()
            .observe(this) { isCartButtonVisible: Boolean ->
                updateCartButtonVisible(
                    isCartButtonVisible,
                    true
                )
            }

    }

    override fun onCancelSelectingProduct(source: ProductChooserView) {
        closeProductChooser(source)
    }

    /**
     * The product is added to the cart as an automatic scan, with no-op completion callbacks, and
     * the chooser view and image are passed along. After 400 ms the chooser closes, which also
     * resumes the scanner, and the overlay receives a success resource as if the product had been
     * scanned.
     */
    override fun onProductSelected(
        product: UIProduct, source: ProductChooserView,
        imageView: ImageView
    ) {
        cartQuantityController?.addToCart(
            product.productId,
            CartItem.Source.AUTO_SCAN,
            product.scannedCode,
            true,
            source,
            imageView,
            Runnable {  },
            LifecycleAwareCallback<Unit>(lifecycle) { })

        Handler(Looper.getMainLooper()).postDelayed({

            closeProductChooser(source)
            val r: Resource<ProductDetail> = Resource.success(ProductDetail(product))
            overlayController?.onScan(r, true)
        }, 400L)
    }

    /**
     * Embedded mode finishes. In standalone mode a visible no-barcode search goes back first;
     * otherwise the scanner is toggled. The button look is refreshed in every case.
     */
    private fun onScanButtonClick() {
        if (mode == Mode.EMBEDDED) {
            finish()
        } else {
            val isNoBarcodeSearchVisible =
                noBarcodeSearchController?.isShowingNoBarcodeSearch()?.value ?: false
            if (isNoBarcodeSearchVisible) {
                noBarcodeSearchController?.goBack()
            } else {
                if (isShowingScanner) {
                    hideScanner(true)
                } else {
                    showScanner(true)
                }
            }
        }
        updateScanButtonConfig()
    }

    /**
     * Search visibility is checked before the scanner, so with both showing the button shows the
     * back icon. With neither showing, it shows the scan label and the inactive background.
     */
    private fun updateScanButtonConfig() {
        val isNoBarcodeSearchVisible = noBarcodeSearchController?.isShowingNoBarcodeSearch()
            ?.value ?: false
        val scanButtonSetup : ScanButton.ScanButtonSetup
        if (isNoBarcodeSearchVisible) {
            scanButtonSetup = ScanButton.ScanButtonSetup(
                StringResources.scan_button_close,
                ColorResources.scan_button_close,
                DrawableResources.scan_button_back,
                DrawableResources.scan_button_background_active
            )
        } else if (isShowingScanner) {
            scanButtonSetup = ScanButton.ScanButtonSetup(
                StringResources.scan_button_close,
                ColorResources.scan_button_close,
                DrawableResources.scan_button_close,
                DrawableResources.scan_button_background_active
            )
        } else {
            scanButtonSetup = ScanButton.ScanButtonSetup(
                StringResources.scan_button_scan,
                ColorResources.scan_button_scan,
                DrawableResources.scan_button_scan,
                DrawableResources.scan_button_background_inactive
            )
        }
        binding.scanButton.applySetup(scanButtonSetup)
    }

    /**
     * The button is disabled before launching, so a second tap before the cart screen takes over
     * does nothing; onResume enables it again.
     */
    fun onCartClick() {
        binding.cartButton.isEnabled = false
        startCartActivityForResult.launch(null)
    }

    /**
     * Without animation the visibility is set directly, VISIBLE or GONE. With animation,
     * CommonAnimator shows or hides the button.
     */
    protected fun updateCartButtonVisible(isCartButtonVisible: Boolean, animated: Boolean) {
        if (!animated) {
            binding.cartButton.visibility =
                if (isCartButtonVisible) View.VISIBLE else View.GONE
        } else {
            if (isCartButtonVisible) {
                CommonAnimator().showViews(
                    binding.cartButton
                ).start()
            } else {
                CommonAnimator().hideViews(true, binding.cartButton).start()
            }
        }
    }

    /**
     * onPaymentDone runs right after the success view is requested, not when it is dismissed. In
     * the dismiss callback, the view model is told first, and then the view transitions toward the
     * home fragment's receipts placeholder, which is null without a home fragment.
     */
    private fun showPaymentDoneState(receiptDisplayable: ReceiptDisplayable) {
        PaymentSuccessView.showPaymentSuccessView(
            this, supportFragmentManager, receiptDisplayable,
            { paymentSuccessView ->
                viewModel.onPaymentSuccessViewDone()
                val receiptPlaceholders: View? =
                    (supportFragmentManager.findFragmentByTag("HomeFragment") as? HomeFragment)?.receiptsPlaceHolder
                if (useLightStatusBar) {
                    ViewUtils.setLightStatusBar(paymentSuccessView)
                } else {
                    ViewUtils.clearLightStatusBar(paymentSuccessView)
                }

                // Once the view is removed, tracking suppression ends and the visible fragment's
                // screen is re-tracked. The tutorial then receives the placeholder if one exists.
                paymentSuccessView.doDisappearanceTransition(receiptPlaceholders) {
                    getContentView()?.removeView(paymentSuccessView)

                    doNotTrackNextAppearance = false
                    val lastVisibleFragment = getLastVisibleFragmentFromStack()
                    if (lastVisibleFragment is BaseFragment) {
                        lastVisibleFragment.trackScreenIfNeeded()
                    }

                    val views = HashMap<TutorialEventInfoKey, View>()
                    receiptPlaceholders?.let { views[TutorialEventInfoKey.USER_PROFILE_BUTTON] = it }
                    TutorialCoordinator.getInstance().handleEvent(
                        this@LorrilixMainActivity,
                        TutorialEvent.PAYMENT_SUCCESS_CLOSED,
                        views
                    )
                }
            },
            object : PaymentSuccessView.PaymentViewInserter {
                override fun insertPaymentView(v: View) {
                    // For example, on a density-3 screen, 10 dp becomes 30 px of elevation.
                    v.elevation = DpConverter.convertDpToPx(10.0F, this@LorrilixMainActivity)
                    getContentView()?.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    ViewUtils.setLightStatusBar(v)
                }

                override fun onRemovePaymentView(v: View) {
                }
            })

        onPaymentDone()
    }

    protected fun updateScanButtonVisible(isScanButtonVisible: Boolean, animated: Boolean) {
        if (!animated) {
            binding.scanButton.visibility =
                if (isScanButtonVisible) View.VISIBLE else View.GONE
        } else {
            if (isScanButtonVisible) {
                CommonAnimator().showViews(
                    binding.scanButton
                ).start()
            } else {
                CommonAnimator().hideViews(true, binding.scanButton).start()
            }
        }
    }

    /**
     * Initialized during construction, so controllers built in onCreate can use it. Zero
     * animations are used, each fragment is a back-stack entry, and commitAllowingStateLoss avoids
     * throwing after state is saved, at the cost of losing the insertion if the activity is
     * recreated.
     */
    private val mFragmentInserter: BaseFragmentController.BaseFragmentInserter =
        object : BaseFragmentController.BaseFragmentInserter {
            override fun insertFragment(fragment: BaseFragment?) {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .add(IdRes.fragment_container, fragment!!)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }

    /**
     * This activity should *not* be started directly for embedded-mode scenarios. Use
     * EmbeddedScanAndGoActivity instead.
     */
    companion object {
        /**
         * The key shared by createIntent and onCreate; its value is a Mode name.
         */
        private const val MODE_EXTRA = "mode"

        @Deprecated("Do not use LorrilixMainActivity for embedded scenarios. Use EmbeddedScanAndGoActivity instead.")
        @JvmStatic
        fun createIntent(context: Context, mode: Mode): Intent {
            val intent = Intent(context, LorrilixMainActivity::class.java)
            intent.putExtra(MODE_EXTRA, mode.name)
            return intent
        }
    }

    /**
     * The weight view covers the overlay container and starts transparent. After layout it becomes
     * visible, the scanner is paused, the view is shown and control is handed back. Cancelling
     * resumes the scanner. Confirming asks the view model for the weighted product and shows the
     * result in the view. Once success is shown, the scanner resumes and the product is added to
     * the cart.
     */
    open fun showWeightInputView(
        uiProductWithQuantity: UIProductWithQuantity,
        scanFrame: View,
        grabHandoverCompleteCallback: Runnable
    ) {
        val view = WeightInputView(this)
        view.setProductDetails(uiProductWithQuantity)
        view.setWeightInputListener(object : WeightInputView.WeightInputListener {
            override fun onCancel() {
                scanController?.onResume()
                Track.action(TrackingEvent.Action.WeightInputDismissed(uiProductWithQuantity))
            }

            override fun onConfirmWeight(weightInGrams: Int) {
                viewModel.getWeightProduct(
                    uiProductWithQuantity.productId,
                    weightInGrams,
                    LifecycleAwareCallback(
                        lifecycle
                    ) { productRestResponseResource: Resource<ProductRestResponse> ->
                        view.showResolution(productRestResponseResource)
                    }
                )
                Track.action(TrackingEvent.Action.WeightInputConfirmed(uiProductWithQuantity, weightInGrams))
            }

            override fun onSuccessShown(productId: String) {
                scanController?.onResume()
                viewModel.addWeightProductToCart(productId)
            }
        })
        binding.overlayContainer.addView(view, createFullScreenLayoutParams())
        view.alpha = 0f
        view.post {
            view.alpha = 1.0f
            scanController?.onPause()
            view.show()
            grabHandoverCompleteCallback.run()
        }
    }

    /**
     * Onboarding is turned off and the scanner opens without animation. The pre-draw listener
     * calls showScanner before the first frame and then removes itself. Returning true lets the
     * frame draw.
     */
    private fun doSetupForEmbeddedMode() {
        LorrilixSettings.from(ContextProvider.getContext())
            .putBool(StringResources.lorrilix_show_onboarding_screen, false)
        updateScanButtonVisible(true, false)
        scanController?.setScannerAppearanceAnimationEnabled(false)
        binding.root
            .getViewTreeObserver()
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                    showScanner(false)
                    return true
                }
            })
        // In embedded mode the button uses a fixed embedded look, and its click listener finishes
        // the activity.
        binding.scanButton.setOwner(object :
            ScanButton.ScanButtonOwner {
            override fun getSetup() : ScanButton.ScanButtonSetup {
                return ScanButton.ScanButtonSetup(
                    StringResources.scan_button_close,
                    ColorResources.scan_button_embedded,
                    DrawableResources.scan_button_embedded,
                    DrawableResources.scan_button_background_active
                )
            }
            override fun getOnClickListener() : View.OnClickListener {
                return object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Full width, content height, pinned to the bottom of a FrameLayout parent.
     */
    private fun createBottomScreenLayoutParams(): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.BOTTOM
        return layoutParams
    }

    protected fun createFullScreenLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The flag is set before startScanner and reverted if startScanner returns false. A null
     * scanController compares unequal to false, so the method goes on, and the safe calls below do
     * nothing.
     */
    fun showScanner(animated: Boolean) {
        if (isShowingScanner) {
            return
        }
        isShowingScanner = true

        if (scanController?.startScanner() == false) {
            isShowingScanner = false
            return
        }

        // Animates the scanner to the visible state over 300 ms, or instantly when not animated.
        scanController?.scannerView?.show { view ->
            AdditiveAnimator.animate(view, if (animated) 300L else 0L)
                .state(CommonAnimationStates.visible())
        }

        Track.screenView(TrackingEvent.ScreenView.Scanner)

        // The SCANNER_OPEN tutorial event fires only when the scanner view exposes a scan frame to
        // anchor on.
        scanController?.scannerView?.scanFrame?.let { scanFrame ->
            val views = HashMap<TutorialEventInfoKey, View>().apply {
                put(TutorialEventInfoKey.SCAN_FRAME, scanFrame)
            }
            TutorialCoordinator.getInstance().handleEvent(
                this,
                TutorialEvent.SCANNER_OPEN,
                views
            )
        }

        updateScanButtonConfig()
    }

    /**
     * Stops the scanner and animates its view to the gone state over 400 ms, or instantly. It then
     * hides the overlay and re-tracks the topmost visible fragment, which shouldTrack now allows
     * because the scanner is no longer shown.
     */
    fun hideScanner(animated: Boolean) {
        if (!isShowingScanner) {
            return
        }
        isShowingScanner = false
        scanController?.stopScanner()
        scanController?.scannerView?.hide { v ->
            AdditiveAnimator.animate(v, if (animated) 400L else 0L)
                .state(CommonAnimationStates.gone(-50f))
        }
        overlayController?.onHide()

        val lastVisibleFragment = getLastVisibleFragmentFromStack()
        if (lastVisibleFragment is BaseFragment) {
            lastVisibleFragment.trackScreenIfNeeded()
        }

        updateScanButtonConfig()
    }
}
