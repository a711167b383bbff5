/*
 * Shows the cart screen: a list of evaluated cart items with redeemed vouchers, a footer with a
 * pay button, and an empty state, all driven by LiveData from CartWithVouchersViewModel. onCreate
 * inflates the layout, adds the empty-cart and footer layouts built by their factory providers,
 * sets up insets and the list, and starts observing the total amount, the cart evaluation and the
 * redeemed vouchers. Each evaluation resource goes through processEvaluatedCartResource, which
 * picks error, undetermined, loading, empty or content and sets the footer state, pay button
 * action and tooltip to match. A cart limit listener, added in onCreate and removed in onDestroy,
 * drives the toolbar subtitle. Voucher and payment screens open through activity result contracts,
 * and a successful payment finishes this screen with RESULT_OK.
 */
package com.mineto.digital.msco.core.cart

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.MscoDialog
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartNeedsEvaluation
import com.mineto.digital.msco.core.cart.footer.CartFooterLayout
import com.mineto.digital.msco.core.cart.footer.CartFooterLayoutFactoryProvider
import com.mineto.digital.msco.core.cart.footer.CartFooterListener
import com.mineto.digital.msco.core.databinding.MscoActivityCartBinding
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext
import com.mineto.digital.msco.core.site.SiteRepository
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.views.TooltipCartLimitReachedView
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherActivityResultContract
import com.mineto.digital.msco.core.voucher.VoucherLayoutListener
import com.mineto.digital.msco.core2.payment.PaymentActivityIntentResult
import com.mineto.digital.msco.core2.payment.PaymentActivityResultContract
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.TextStyleUtil
import com.mineto.digital.msco.util.util.VibrationUtils
import com.mineto.digital.msco.util.util.ViewUtils

@SuppressLint("Registered")
open class CartWithVouchersActivity : AppCompatActivity(), CartWithVouchersListener, CartFooterListener,
    VoucherLayoutListener {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes and
     * every observer in onCreate reads from it.
     */
    internal val viewModel: CartWithVouchersViewModel by viewModels()

    /**
     * Backing field for the adapter getter, which creates it on first access; read it through that
     * getter instead of directly.
     */
    private var mAdapter: CartAdapter? = null
    /**
     * Assigned in onCreate before any observer is registered, so observer callbacks that reach
     * showError, showLoading or updatePayButtonAction find it set.
     */
    private lateinit var mFooterLayout: CartFooterLayout
    /**
     * Becomes true after the first showCartLimit call of any state, so the delayed shake runs only
     * if the first limit update this screen receives is MAX_REACHED.
     */
    private var mCartLimitViewAlreadyAppeared: Boolean = false
    /**
     * Runs the delayed cart-limit animation on the main thread; onDestroy clears all its pending
     * callbacks so the animation cannot run after the activity is destroyed.
     */
    private val mCartLimitHandler = Handler(Looper.getMainLooper())

    protected lateinit var binding: MscoActivityCartBinding
    private lateinit var emptyCartLayout: EmptyCartLayout

    /**
     * Text of the last error tooltip, compared in showError so the same message is not shown twice
     * while its tooltip is still visible.
     */
    private var tooltipMessage: String? = null
    private var tooltip: Tooltip? = null

    /**
     * Created during construction, because result launchers must be registered before the activity
     * is started; an OK result from the voucher screen triggers a new cart evaluation.
     */
    private val startVoucherActivityForResult = registerForActivityResult(VoucherActivityResultContract()) { isVoucherActivityResultOk ->
        if (isVoucherActivityResultOk) {
            viewModel.evaluateCart()
        }
    }
    /**
     * Launched with Unit from the pay button callback set in showTotalAmountToPay; any result
     * other than PaymentSuccessResult leaves the cart open.
     */
    private val mPaymentActivityResultLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(PaymentActivityResultContract()) { result ->
            if (result is PaymentActivityIntentResult.PaymentSuccessResult) {
                // Checkout was successful, so we finish our activity
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * Null when the view model has posted no resource yet or the resource carries no value.
     */
    private val cartEvaluation: CartEvaluation?
        get() = viewModel.cartEvaluation.value?.value

    /**
     * Exposed as CartAdapter, so code that needs voucher features must cast it back, as the
     * redeemed-vouchers observer does.
     */
    protected val adapter: CartAdapter
        get() {
            if (mAdapter == null) {
                mAdapter = createAdapter()
            }

            // The !! cannot fail, since the branch above assigns the field whenever it is null.
            return mAdapter!!
        }

    /**
     * Override this method for changing the CartAdapter this activity uses (for example for
     * providing more functionality).
     */
    protected open fun createAdapter(): CartWithVouchersAdapter {
        return CartWithVouchersAdapter(this, true, this)
    }

    /**
     * Kept in a field so the same instance can be passed to removeCartLimitListener in onDestroy.
     */
    private val mCartLimitListener = CartRepository.CartLimitListener { cartLimit ->
        showCartLimit(cartLimit)
    }

    /**
     * The footer builds intents but relies on this activity to start them.
     */
    override fun cartFooterRequestsActivityPresentation(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Shows the error as a tooltip at the pay button and replaces the action of this
     * button with either a new store detection or going back to the previous screen.
     */
    protected fun handleNoSiteDetectedState(
        error: ResourceError,
        bleSiteDetectionPossible: Boolean,
    ) {
        // showError also switches the footer to its Error state and anchors the tooltip at the pay
        // button, which is then shaken with a vibration.
        showError(error.getMessage())
        CommonAnimator()
            .failureShake(mFooterLayout.payButton)
            .start()
        VibrationUtils.errorVibrate(this)

        // The flag comes from the error type in processEvaluatedCartResource:
        // LEFT_STORE_SITE_DETECTION_POSSIBLE gives true, LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE
        // gives false.
        if (bleSiteDetectionPossible) {
            // in this case detecting the store on the location of the user using ble is possible
            // on click of the button, this detection is triggered
            updatePayButtonAction(R.string.sc_error_lost_store_action) {
                // The provider gives the site repository this activity as the FragmentActivity it
                // needs for detection.
                viewModel.doSiteDetection(object : SiteRepository.ActivityProvider {
                    override val activity: FragmentActivity
                        get() = this@CartWithVouchersActivity
                })
            }
        } else {
            // if store cannot be detected by the current location of the user,
            // back to previous screen
            updatePayButtonAction(R.string.sc_error_left_store_action) {
                // Result code 3 lets the caller tell this exit apart from RESULT_OK after payment
                // and OPEN_SCANNER_RESULT from the empty state.
                setResult(CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT)
                finish()
            }
        }
    }

    /**
     * Decides when a loading state should be shown.
     */
    protected fun needsToShowLoadingState(cartEvaluationResource: Resource<CartEvaluation>) =
        when {
            // Only LOADING resources qualify. Example: LOADING with no value yet gives true,
            // LOADING with a CartNeedsEvaluation state gives true, and LOADING with a cart in any
            // other state gives false, so the finished list stays on screen while it refreshes.
            cartEvaluationResource.status != ResourceStatus.LOADING -> false
            cartEvaluationResource.value == null -> true // Cart not evaluated yet
            // Cart evaluated before
            else -> cartEvaluationResource.value?.state is CartNeedsEvaluation
        }


    override fun onActionButtonClick(voucher: Voucher) {
        // The view model removes the voucher by id, while the tracking event gets the whole
        // voucher.
        viewModel.removeVoucher(voucher.id)
        Track.action(TrackingEvent.Action.TapRemoveVoucher(voucher))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding is assigned first, because every later step and every observer below uses its
        // views.
        binding = MscoActivityCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        emptyCartLayout = EmptyCartLayoutFactoryProvider.factory.createEmptyCartLayout(this)
        // Tapping the empty-state action returns OPEN_SCANNER_RESULT (2) to the caller and closes
        // the cart.
        emptyCartLayout.getCartActionButton().setOnClickListener { v: View? ->
            setResult(
                OPEN_SCANNER_RESULT
            )
            finish()
        }
        // Both layouts from the factories are added as children of placeholder containers in the
        // binding, and the container variable is reused for the footer.
        var container: ViewGroup = binding.acEmptyLyt
        container.addView(emptyCartLayout.getView())
        mFooterLayout = CartFooterLayoutFactoryProvider.factory.createCartFooter(this)
        // The footer reports back through CartFooterListener, which this activity implements.
        mFooterLayout.setListener(this)
        container = binding.acFooterContainer
        container.addView(mFooterLayout.view)

        setupToolbar()

        // With edge-to-edge drawing the app must make room for the system bars itself: the toolbar
        // gets a top margin of the status bar height, the footer gets bottom padding of the
        // navigation bar height, and the insets are returned unconsumed so child views still
        // receive them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root
        ) { _: View?, windowInsets: WindowInsetsCompat ->
            val barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val lp = binding.acToolbar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = barInsets.top
            binding.acFooterContainer.setPadding(0, 0, 0, barInsets.bottom)
            windowInsets
        }
        // A resource flag chooses dark or light status bar icons for the primary-colored
        // background.
        if (resources.getBoolean(R.bool.sc_light_status_bar_on_primary_background)) {
            ViewUtils.setLightStatusBar(binding.acRootLyt)
        } else {
            ViewUtils.clearLightStatusBar(binding.acRootLyt)
        }

        binding.acCartRv.setLayoutManager(LinearLayoutManager(this))
        val dividerDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = AppCompatResources.getDrawable(this, R.drawable.sc_drawable_cart_list_divider)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            dividerDecoration.setDrawable(drawable)
        }
        binding.acCartRv.addItemDecoration(dividerDecoration)
        // This read of the adapter getter creates the adapter through createAdapter.
        binding.acCartRv.setAdapter(adapter)
        // Disabling stateListAnimator of the cart recycler view
        binding.acCartRv.setStateListAnimator(null)

        // A null amount is ignored by showTotalAmountToPay, so the pay button keeps its last
        // amount.
        viewModel.totalAmountToPay.observe(this) { amount: Double? ->
            showTotalAmountToPay(
                amount
            )
        }
        // Cart limit changes update the subtitle and info badge through showCartLimit, until
        // onDestroy removes the listener.
        CartRepositoryProvider.repository.addCartLimitListener(mCartLimitListener)
        // Every evaluation update, including loading and error states, passes through
        // processEvaluatedCartResource.
        viewModel.cartEvaluation.observe(this) {
            processEvaluatedCartResource(it)
        }

        // The callback is enabled and tied to this activity's lifecycle; back only finishes, so no
        // result is set and the caller gets the default RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this /* lifecycle owner */,
            object : OnBackPressedCallback(true /* default to enabled */) {
                override fun handleOnBackPressed() {
                    finish()
                }
            })
        viewModel.redeemedVouchers.observe(this) {
            // Only SUCCESS updates the adapter; loading and error keep the vouchers shown before.
            // A null value clears them with an empty list.
            when (it?.status) {
                ResourceStatus.SUCCESS -> {
                    val cartAdapter = this.adapter as? CartWithVouchersAdapter
                    cartAdapter?.voucherItems = it.value ?: emptyList()
                }
                else -> {

                }
            }

        }
    }

    override fun onDecreaseQuantity(cartItem: CartItem) {
        // Example: quantity 3 drops to 2 without a prompt, while quantity 1 opens the dialog, and
        // only the destructive action calls decreaseQuantityInCart; Cancel leaves the item in the
        // cart.
        if (cartItem.quantityInCart == 1) {
            // item will be removed from cart by decreasing its quantity -> show warning
            val dialog = MscoDialog(this)
            dialog.setTitle(R.string.sc_cart_remove_product_message)
            dialog.actions.add(Action.Cancel(getString(R.string.sc_cart_keep)))
            dialog.actions.add(
                Action.Destructive(
                    getString(R.string.sc_cart_remove),
                    true
                ) { viewModel.decreaseQuantityInCart(cartItem) })
            dialog.show()
        } else {
            viewModel.decreaseQuantityInCart(cartItem)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The RecyclerView lets go of the adapter once the window is gone.
        binding.acCartRv.setAdapter(null)
    }

    override fun onDestroy() {
        // The listener is removed and pending cart-limit callbacks are dropped before
        // super.onDestroy, so neither touches the views afterwards.
        CartRepositoryProvider.repository.removeCartLimitListener(mCartLimitListener)
        mCartLimitHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onIncreaseQuantity(cartItem: CartItem) {
        viewModel.increaseQuantityInCart(cartItem, false)
    }

    override fun onItemClick(cartItem: CartItem) {
        // Items in the ERROR resolution state cannot be opened. For the others, the factory must
        // allow details in the CART context, and a null intent means nothing opens.
        if (cartItem.resolutionState != ResolutionState.ERROR) {

            IntentProvider.productIntentFactory.allowProductDetailsPresentation(
                ProductDetailsPresentationContext.CART
            ).let { presentationAllowed ->
                if (presentationAllowed) {
                    val intent = IntentProvider.productIntentFactory.createIntent(
                        this,
                        cartItem.productId,
                        cartItem.source,
                        ProductDetailsPresentationContext.CART,
                        cartItem.scannedCode
                    )
                    intent?.let {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onRemoveCartItem(cartItem: CartItem) {
        viewModel.removeFromCart(cartItem)
    }

    override fun onResume() {
        // Every row is rebound each time the screen returns to the foreground.
        adapter.notifyDataSetChanged()
        super.onResume()
        // The screen view is tracked only while the fragment manager holds no fragments.
        if (supportFragmentManager.fragments.isEmpty()) {
            Track.screenView(TrackingEvent.ScreenView.Cart)
        }
    }

    override fun onShowVouchers() {
        // The voucher contract is launched with null input; its result comes back to
        // startVoucherActivityForResult.
        startVoucherActivityForResult.launch(null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like back: the screen finishes without setting a result.
        finish()
        return true
    }

    override fun onVoucherViewClick(voucher: Voucher) {
        startActivity(
            IntentProvider.voucherDetailsIntentFactory.createIntent(
                this,
                voucher
            )
        )
    }

    /**
     * Presents the evaluated cart and its errors throughout the screen.
     */
    protected fun processEvaluatedCartResource(cartEvaluationResource: Resource<CartEvaluation>) {
        Tooltip.hidePreviousIfExists(this)
        // A missing value counts as 0 items, so updateTitleLabel shows the empty title.
        val totalQuantity = cartEvaluationResource.value?.totalQuantity ?: 0
        updateTitleLabel(totalQuantity)

        // A default CartEvaluation replaces a missing value so the branches below can read
        // evaluationItems without null checks.
        val cartEvaluation = cartEvaluationResource.value ?: CartEvaluation()

        // Branch order matters: ERROR first, then UNDETERMINED, then loading as decided by
        // needsToShowLoadingState, then an empty list, then content. A LOADING resource rejected
        // by needsToShowLoadingState falls to the last two branches and is drawn like a finished
        // one.
        if (cartEvaluationResource.status == ResourceStatus.ERROR) {
            // Error while evaluating cart
            showContent()
            if (cartEvaluationResource.error != null) {
                if (cartEvaluationResource.error.type == ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE ||
                    cartEvaluationResource.error.type == ResourceError.Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE
                ) {
                    // user left the store -> handle the missing site
                    val bleSiteDetectionPossible =
                        cartEvaluationResource.error.type == ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE
                    handleNoSiteDetectedState(cartEvaluationResource.error, bleSiteDetectionPossible)
                    // Returning here keeps the store-related pay button action from being replaced
                    // by the retry action below.
                    return
                }
            }
            // For every other error the pay button becomes a retry that requests a new evaluation.
            updatePayButtonAction(R.string.sc_cart_retry_evaluation) {
                viewModel.evaluateCart()
            }
            // Items from the last value, or none, stay visible behind the error.
            adapter.setEvaluatedCartItems(cartEvaluation.evaluationItems, true)
            // INVALID_STORE uses the error's own message, CONNECTION and PRODUCT_NOT_FOUND use
            // fixed strings, and any other type gets the generic message, which is also used when
            // the error is null.
            when (cartEvaluationResource.error?.type) {
                ResourceError.Type.INVALID_STORE ->
                    showError(cartEvaluationResource.error.getMessage())
                ResourceError.Type.CONNECTION -> {
                    showError(getString(R.string.sc_cart_offline_info_message))
                }
                ResourceError.Type.PRODUCT_NOT_FOUND -> {
                    showError(getString(R.string.sc_cart_unknown_info_message))
                }
                else -> {
                    val msg = cartEvaluationResource.error?.getMessage(
                        getString(R.string.sc_cart_error_message)
                    ) ?: getString(R.string.sc_cart_error_message)
                    showError(msg)
                }
            }

        } else if (cartEvaluationResource.status == ResourceStatus.UNDETERMINED) {
            // An undetermined cart shows the empty state at once, without animation.
            showEmpty(false)

        } else if (needsToShowLoadingState(cartEvaluationResource)) {
            showLoading()
            // The count is read before the items are replaced, so the check below sees the old
            // list. Example: 4 rows and then an empty result animates, while 0 rows and then an
            // empty result switches instantly.
            val previousItemCount = adapter.itemCount
            adapter.setEvaluatedCartItems(cartEvaluation.evaluationItems, true)
            if (cartEvaluation.evaluationItems.isEmpty()) {
                showEmpty(animated = previousItemCount > 0) // only animate if previously was not empty
            }

        } else if (cartEvaluation.evaluationItems.isEmpty()) {
            // The adapter is not updated in this branch, so its count still reflects the list
            // shown before this update.
            showEmpty(animated = adapter.itemCount > 0) // only animate if previously was not empty

        } else {
            // Cart evaluation completed, do show it
            showContent()
            // The partial cart is shown, but the footer offers a retry instead of payment.
            if (cartEvaluation.state is CartNeedsEvaluation) {
                // partial cart, we need to show error msg but also we need trigger evaluation
                // to fetch remaining info

                // Set state to error state of footer -> show retry label
                mFooterLayout.setState(CartFooterLayout.State.Error)
                updatePayButtonAction(R.string.sc_cart_retry_evaluation) {
                    viewModel.evaluateCart()
                }

            } else {
                // Cart was evaluated, proceed normally
                mFooterLayout.setState(CartFooterLayout.State.ReadyForPayment(cartEvaluation))
            }
            // Only this branch passes totalCustomerLoyalty along with the items.
            adapter.setEvaluatedCartItems(
                cartEvaluation.evaluationItems,
                true,
                cartEvaluation.totalCustomerLoyalty
            )
        }
    }

    protected fun setupToolbar() {
        setSupportActionBar(binding.acToolbar)
    }

    /**
     * Animate the rv + footer to a visible state
     */
    protected fun showContent() {
        // The empty layout is being hidden, so its button is disabled to keep taps on it from
        // reaching the scanner action.
        emptyCartLayout.getCartActionButton().setEnabled(false) //prevent user action on hidden view
        CommonAnimator()
            .hideViews(binding.acEmptyLyt)
            .showViews(binding.acFooterContainer, binding.acCartRv)
            .start()
    }

    /**
     * Fades the cart list out, hides the footer and shows the empty state.
     *
     * @param animated Whether to show animations or not
     */
    protected fun showEmpty(animated: Boolean) {
        // Do nothing if already empty
        @SuppressLint("WrongConstant") val visibility = binding.acEmptyLyt.getVisibility()
        // Returning early when the layout is already visible keeps repeated empty updates from
        // restarting the animation.
        if (visibility == View.VISIBLE) {
            return
        }

        // prepare the empty layout for its animation
        binding.acEmptyLyt.setVisibility(View.VISIBLE)
        // The layout starts transparent and shifted down by a dimension value before the animator
        // shows it.
        binding.acEmptyLyt.setAlpha(0f)
        val emptyTranslation = getResources().getDimensionPixelSize(
            R.dimen.sc_cart_empty_vertical_translation
        ).toFloat()
        binding.acEmptyLyt.translationY = emptyTranslation
        // Re-enabled here because showContent and showLoading disable it.
        emptyCartLayout.getCartActionButton().setEnabled(true) //empty state visible, action available

        // 300 ms when animated, 0 when not; the list fades out while the footer is hidden and the
        // empty layout is shown.
        CommonAnimator(if (animated) 300 else 0) // animation duration
            .targets(binding.acCartRv)
            .alpha(0f) // fade out
            .hideViews(true, binding.acFooterContainer)
            .showViews(binding.acEmptyLyt)
            .start()
    }

    protected fun showError(message: String) {
        // The footer goes to Error even when the tooltip is reused below.
        mFooterLayout.setState(CartFooterLayout.State.Error)
        // The same message with its tooltip still shown is not shown again; a different message or
        // a dismissed tooltip builds a new one.
        if (tooltip?.isShown() == true && tooltipMessage == message) {
            return
        }

        val newTooltip = Tooltip.Builder(this)
            .anchorView(mFooterLayout.payButton)
            .text(message)
            .color(Tooltip.Color.PROMINENT)
            .showDuration(-1)
            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
            .build()
        // Message and tooltip are stored together so the next call can compare against them.
        this.tooltipMessage = message
        newTooltip.show()
        this.tooltip = newTooltip
    }

    protected fun showLoading() {
        mFooterLayout.setState(CartFooterLayout.State.Loading)
        // Besides the footer state, the pay button is put into its own loading look, and the
        // hidden empty-state button is disabled.
        mFooterLayout.payButton.setLoading()
        emptyCartLayout.getCartActionButton().setEnabled(false) //prevent user action on hidden view
    }

    protected fun updatePayButtonAction(@StringRes message: Int, onClickListener: View.OnClickListener?) {
        // The button shows the given string resource and runs the given listener in place of its
        // normal action.
        mFooterLayout.payButton.updatePayButtonAction(message, onClickListener)
        // The footer is shown again, since an error can arrive after showEmpty has hidden it.
        CommonAnimator()
            .showViews(binding.acFooterContainer)
            .start()
    }

    protected fun updateTitleLabel(cartItemsCount: Int) {
        // Example: 0 gives the empty title, while 3 gives sc_cart_title formatted with 3.
        binding.acTitleTxt.text = if (cartItemsCount == 0) {
            getString(R.string.sc_cart_title_empty)
        } else {
            getString(R.string.sc_cart_title, cartItemsCount)
        }
    }

    private fun showTotalAmountToPay(amount: Double?) {
        // A null amount leaves the pay button unchanged; otherwise the button shows the amount and
        // its tap starts payment.
        amount ?: return
        mFooterLayout.payButton.showTotalAmountToPay(
            amount
        ) { mPaymentActivityResultLauncher.launch(Unit) }

    }

    private fun showCartLimit(
        cartLimit: CartLimit,
    ) {
        // The same padding widens the info badge touch area inside the subtitle layout for both
        // limit states.
        val tooltipExtendedTouchAreaPadding = resources.getDimensionPixelSize(
            R.dimen.sc_additional_touch_padding
        )
        // MAX_REACHED gives a bold subtitle in the error color, ALMOST_REACHED gives a regular
        // subtitle with quantity and limit, and any other state hides the subtitle layout.
        when (cartLimit.cartLimitState) {
            CartLimit.CartLimitState.MAX_REACHED -> {
                val limitColor = ContextCompat.getColor(this, R.color.sc_error_gradient_top)
                binding.acSubtitleTxt.setText(R.string.sc_cart_limit_max_reached)
                binding.acSubtitleTxt.setTextColor(limitColor)
                binding.acSubtitleTxt.typeface =
                    ResourcesCompat.getFont(this, R.font.sc_font_bold)
                binding.acInfoTxt.setBackgroundResource(R.drawable.sc_drawable_oval_stroke_limit_reached)
                binding.acInfoTxt.setTextColor(limitColor)
                binding.acInfoTxt.setOnClickListener {
                    // A new tooltip view is built on each tap, filled with the current limit.
                    val tooltipView = TooltipCartLimitReachedView(this)
                    tooltipView.setCartLimit(cartLimit.cartLimit)
                    Tooltip.Builder(this)
                        .anchorView(binding.acInfoTxt)
                        .color(Tooltip.Color.PROMINENT)
                        .position(Tooltip.Position.BELOW)
                        .showDuration(-1)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                        .contentView(tooltipView)
                        .build()
                        .show()
                }
                ViewUtils.expandTouchArea(
                    binding.acSubtitleLyt,
                    binding.acInfoTxt,
                    tooltipExtendedTouchAreaPadding
                )
                binding.acSubtitleLyt.setVisibility(View.VISIBLE)
                // Without this check the shake would run again on every later limit update.
                if (!mCartLimitViewAlreadyAppeared) {
                    // shaking the view should only happen once when animating it into the screen
                    mCartLimitHandler.postDelayed({
                        val animator = CommonAnimator()
                            .setDuration(200)
                        animator.showViews(binding.acSubtitleLyt)
                            .emphasisShake(binding.acSubtitleLyt)
                            .start()
                    }, 1000)
                }
            }
            CartLimit.CartLimitState.ALMOST_REACHED -> {
                val limitColor = ContextCompat.getColor(this, R.color.sc_toolbar_subtitle_text)
                binding.acSubtitleTxt.setTextColor(limitColor)
                binding.acSubtitleTxt.typeface =
                    ResourcesCompat.getFont(this, R.font.sc_font_regular)
                // Example: quantity 18 and limit 20 fill the two placeholders of
                // sc_cart_limit_almost_reached with 18 and 20.
                binding.acSubtitleTxt.text = getString(
                    R.string.sc_cart_limit_almost_reached,
                    cartLimit.cartQuantity,
                    cartLimit.cartLimit
                )
                binding.acInfoTxt.setBackgroundResource(R.drawable.sc_drawable_oval_stroke_limit_almost_reached)
                binding.acInfoTxt.setTextColor(limitColor)
                binding.acInfoTxt.setOnClickListener {
                    // The bold part is formatted with the limit, placed into the info message, and
                    // then bolded inside that message by makeSectionsBold.
                    val boldPart = getResources().getString(
                        R.string.sc_cart_limit_info_bold_part,
                        cartLimit.cartLimit
                    )
                    Tooltip.Builder(this)
                        .anchorView(binding.acInfoTxt)
                        .color(Tooltip.Color.WHITE)
                        .position(Tooltip.Position.BELOW)
                        .showDuration(-1)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                        .text(
                            TextStyleUtil.makeSectionsBold(
                                getResources().getString(
                                    R.string.sc_cart_limit_info_message, boldPart
                                ),
                                boldPart
                            )
                        )
                        .build()
                        .show()
                }
                ViewUtils.expandTouchArea(
                    binding.acSubtitleLyt,
                    binding.acInfoTxt,
                    tooltipExtendedTouchAreaPadding
                )
                binding.acSubtitleLyt.setVisibility(View.VISIBLE)
            }
            else -> binding.acSubtitleLyt.setVisibility(View.GONE)
        }
        // Set for every state, including a hidden subtitle, so later MAX_REACHED updates skip the
        // shake.
        mCartLimitViewAlreadyAppeared = true

    }

    companion object {
        /**
         * Result codes returned to the caller: 3 when the store was left and cannot be detected
         * again, 2 when the empty state asks to open the scanner.
         */
        const val CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT: Int = 3
        const val OPEN_SCANNER_RESULT: Int = 2
    }
}
