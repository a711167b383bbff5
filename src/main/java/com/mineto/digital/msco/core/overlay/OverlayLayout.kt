/*
 * Shows a card overlay for a scanned item, either as a shimmer placeholder, a product row with
 * cart quantity controls, a plain product row, or a voucher row. Callers push data through
 * updateProductView, updateVoucherView and updateCartAvailable, which pick a State and call
 * transitionToState. That method removes the previous state's child view and builds the new one
 * with one of the setup functions, each adding the view and pinning it with a ConstraintSet. A
 * CartQuantityObserver tied to the context's lifecycle keeps the quantity controls of the current
 * cart view in sync and is stopped whenever that view is replaced. show and hide animate the whole
 * card between its hidden pose and its resting pose, and user actions are forwarded to
 * OverlayLayoutCallback.
 */
package com.mineto.digital.msco.core.overlay

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartQuantityObserver
import com.mineto.digital.msco.core.databinding.MscoLayoutOverlayBinding
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayoutData
import com.mineto.digital.msco.core.views.list_items.BaseListItemLayout
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayoutListener
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherLayout
import com.mineto.digital.msco.core.voucher.VoucherLayoutFactoryProvider
import com.mineto.digital.msco.core.voucher.VoucherLayoutListener
import com.mineto.digital.msco.core.voucher.VoucherViewType
import com.mineto.digital.msco.util.animation.interpolator.SpringInterpolator
import com.mineto.digital.msco.util.util.generateViewIdIfNeeded
import com.mineto.digital.msco.util.util.LifecycleProvider
import com.mineto.digital.msco.util.view.FadeOutConfig
import com.mineto.digital.msco.util.view.OnSwipeToDismissListener

/**
 * Owns at most one state-specific child view at a time, added after the two views inflated from
 * the binding.
 */
class OverlayLayout(context: Context, val overlayLayoutCallback: OverlayLayoutCallback) :
    ConstraintLayout(context) {

    /**
     * Receives every user action from the card; product callbacks always carry the overlay's
     * productDetail as it is when the click happens.
     */
    interface OverlayLayoutCallback {
        fun onProductViewClick(productDetail: ProductDetail)
        fun onDecreaseClick(productImageView: ImageView?, productDetail: ProductDetail)
        fun onIncreaseClick(
            productImageView: ImageView?,
            ageVerificationBadgeView: View?,
            quantityView: View?,
            productDetail: ProductDetail
        )

        fun onRemoveClick(productDetail: ProductDetail)
        fun onVoucherToggle()
        fun onVoucherDetails(voucher: Voucher)
        fun onDismissed()
    }

    /**
     * SHIMMERING is the starting state; ADD_TO_CART and BASE_PRODUCT both count as a visible
     * product view for clicks and in-place updates.
     */
    enum class State {
        SHIMMERING, ADD_TO_CART, BASE_PRODUCT, VOUCHER
    }

    /**
     * Inflating with this as parent adds the binding's views as the first children, which
     * transitionToState relies on when it removes index 2.
     */
    private val binding = MscoLayoutOverlayBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Vertical offset of the hidden pose, used by init, hide and as the start point for show.
     */
    private val productTranslation =
        resources.getDimensionPixelSize(R.dimen.sc_scanned_product_view_translation)
    /**
     * Gap between the title text and the top of a product child view.
     */
    private val minMargin = resources.getDimensionPixelSize(R.dimen.sc_min_margin)

    /**
     * References to the latest child of each kind, used for in-place updates without rebuilding
     * the view.
     */
    private var baseListItemLayout: BaseListItemLayout? = null
    private var addToCartLayout: AddToCartProductLayout? = null
    private var voucherItemLayout: VoucherLayout? = null

    /**
     * Read again at click time by the touch and quantity listeners, so an in-place update changes
     * what later clicks report.
     */
    var productDetail: ProductDetail? = null
    private var voucher: Voucher? = null
    /**
     * Decides between ADD_TO_CART and BASE_PRODUCT when a product view is rebuilt.
     */
    private var isCartAvailable: Boolean = false

    private var state = State.SHIMMERING
    /**
     * Shared by every cart layout this overlay creates; it must be told to stop before a cart view
     * is dropped.
     */
    private val quantityObserver = CartQuantityObserver()

    val defaultBackgroundResource: Int
    val defaultLayoutParams: LayoutParams

    init {
        // This layout's id is the anchor that the ConstraintSet connections below attach child
        // views to.
        generateViewIdIfNeeded()
        elevation = resources.getDimensionPixelSize(R.dimen.sc_default_elevation).toFloat()

        // Swiping down dismisses with a fade-out and reports onDismissed; a tap is routed to
        // onClick instead.
        setOnTouchListener(object : OnSwipeToDismissListener(
            this,
            OnSwipeToDismissListener.SwipeDirection.DOWN,
            FadeOutConfig(true, null),
            Rect(0, 0, resources.getDimensionPixelSize(R.dimen.sc_add_to_cart_layout_clickable_margin), 0)
        ) {
            override fun onClick() {
                productDetail?.let {
                    // Taps on the shimmer or voucher states, or on a product not yet resolved, are
                    // ignored.
                    if (isProductViewVisible() && it.resolutionState == ResolutionState.RESOLVED) {
                        overlayLayoutCallback.onProductViewClick(it)
                    }
                }
            }

            override fun onDismiss() {
                overlayLayoutCallback.onDismissed()
            }
        })

        // Starts in the same pose hide ends in (transparent, 90% scale, shifted down), so the
        // first show animates in from it.
        alpha = 0f
        scaleX = 0.9f
        scaleY = 0.9f
        translationY = productTranslation.toFloat()

        // If no lifecycle is found, the observer is never registered. onDetachedFromWindow removes
        // it again, and onAttachedToWindow adds it back.
        LifecycleProvider.lifecycleForContext(context)?.addObserver(quantityObserver)

        defaultBackgroundResource =
            R.drawable.sc_drawable_low_contrast_background_on_neutral_big_radius_ripple

        // One params object is handed to addView for every child: full width, content height,
        // default margin on all sides.
        defaultLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val layoutMargin = resources.getDimensionPixelSize(R.dimen.sc_default_margin)
        defaultLayoutParams.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin)
    }

    /**
     * True only while a product row (with or without cart controls) is the current child.
     */
    private fun isProductViewVisible(): Boolean {
        return state == State.ADD_TO_CART || state == State.BASE_PRODUCT
    }

    /**
     * Builds a plain product row, adds it below the title and returns it so the caller can animate
     * the shimmer toward its height.
     */
    private fun setupBaseProductLayout(productDetail: ProductDetail): BaseListItemLayout {
        val baseListItemLayout = BaseListItemLayout(context)
        this.baseListItemLayout = baseListItemLayout
        // ConstraintSet.clone requires every child to have an id, so the id is set before the view
        // is added and cloned.
        baseListItemLayout.generateViewIdIfNeeded()
        baseListItemLayout.updateUI(
            productDetail.mainImage?.thumbnail,
            null,
            productDetail.productName,
            productDetail.unit
        )
        baseListItemLayout.setBackgroundResource(defaultBackgroundResource)
        addView(baseListItemLayout, defaultLayoutParams)
        // Top goes under the title with minMargin; start, end and bottom are tied to this layout's
        // own id.
        ConstraintSet().apply {
            clone(this@OverlayLayout)
            connect(baseListItemLayout.id, ConstraintSet.TOP, binding.loTitleTxt.id, ConstraintSet.BOTTOM, minMargin)
            connect(baseListItemLayout.id, ConstraintSet.START, id, ConstraintSet.START)
            connect(baseListItemLayout.id, ConstraintSet.END, id, ConstraintSet.END)
            connect(baseListItemLayout.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            applyTo(this@OverlayLayout)
        }
        return baseListItemLayout
    }

    /**
     * Replaces the cart row for the given product and starts syncing its quantity from the cart.
     */
    private fun setupCartLayout(productDetail: ProductDetail) {
        // Stops the observer on the previous cart row before it is replaced, so only the new
        // quantity view is tracked.
        addToCartLayout?.let {
            quantityObserver.stopObservingQuantity(it.quantityLayout!!)
        }
        val addToCartLayout = ScanOverlayAddToCartLayoutFactoryProvider.factory
            .createScanOverlayAddToCartLayout(context).also { this.addToCartLayout = it }
        addToCartLayout.view.generateViewIdIfNeeded()
        // The initial bind uses DECREASE as the last-piece mode; later in-place rebinds in
        // updateProductView pass null instead.
        addToCartLayout.bindProduct(
            AddToCartProductLayoutData(
                productDetail,
                true,
                QuantityButton.RemoveLastPieceMode.DECREASE
            )
        )
        addToCartLayout.view.setBackgroundResource(defaultBackgroundResource)
        addToCartLayout.setCartQuantityListener(object : CartQuantityLayoutListener {
            override fun onDecreaseClick(productImageView: ImageView?) {
                this@OverlayLayout.productDetail?.let {
                    overlayLayoutCallback.onDecreaseClick(productImageView, it)
                }
            }

            override fun onIncreaseClick(
                productImageView: ImageView?,
                ageVerificationBadgeView: View?,
                quantityView: View?
            ) {
                this@OverlayLayout.productDetail?.let {
                    overlayLayoutCallback.onIncreaseClick(
                        productImageView,
                        ageVerificationBadgeView,
                        quantityView,
                        it
                    )
                }
            }

            override fun onRemove() {
                this@OverlayLayout.productDetail?.let {
                    overlayLayoutCallback.onRemoveClick(it)
                }
            }
        })
        // Links the product id to the new quantity view; transitionToState or the next
        // setupCartLayout stops it again.
        quantityObserver.observeQuantity(productDetail.productId, this.addToCartLayout!!.quantityLayout!!)
        addView(addToCartLayout.view, defaultLayoutParams)
        ConstraintSet().apply {
            clone(this@OverlayLayout)
            connect(addToCartLayout.view.id, ConstraintSet.TOP, binding.loTitleTxt.id, ConstraintSet.BOTTOM, minMargin)
            connect(addToCartLayout.view.id, ConstraintSet.START, id, ConstraintSet.START)
            connect(addToCartLayout.view.id, ConstraintSet.END, id, ConstraintSet.END)
            connect(addToCartLayout.view.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            applyTo(this@OverlayLayout)
        }
    }

    /**
     * Builds the voucher row, hides the title and returns the layout so the shimmer can be
     * animated toward its height.
     */
    private fun setupVoucher(voucher: Voucher): VoucherLayout {

        binding.loTitleTxt.visibility = View.GONE

        val voucherLayout = VoucherLayoutFactoryProvider.factory.createVoucherLayout(
            context,
            VoucherViewType.SCAN_OVERLAY,
            object : VoucherLayoutListener {
                // The tracking event follows the voucher passed in: isRedeemed true sends
                // TapRedeemVoucher, false sends TapRemoveVoucher, after onVoucherToggle is called.
                override fun onActionButtonClick(voucher: Voucher) {
                    overlayLayoutCallback.onVoucherToggle()
                    Track.action(
                        if (voucher.isRedeemed)
                            TrackingEvent.Action.TapRedeemVoucher(voucher)
                        else
                            TrackingEvent.Action.TapRemoveVoucher(
                                voucher
                            )
                    )
                }

                override fun onVoucherViewClick(voucher: Voucher) {
                    overlayLayoutCallback.onVoucherDetails(voucher)
                }
            }
        ).also {
            this.voucherItemLayout = it
        }

        voucherLayout.view.generateViewIdIfNeeded()
        voucherLayout.bindVoucher(voucher)
        voucherLayout.view.setBackgroundResource(defaultBackgroundResource)
        addView(voucherLayout.view, defaultLayoutParams)
        // No top constraint is set, so the voucher row is held only by start, end and bottom of
        // this layout.
        ConstraintSet().apply {
            clone(this@OverlayLayout)
            connect(voucherLayout.view.id, ConstraintSet.START, id, ConstraintSet.START)
            connect(voucherLayout.view.id, ConstraintSet.END, id, ConstraintSet.END)
            connect(voucherLayout.view.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            applyTo(this@OverlayLayout)
        }

        return voucherLayout
    }

    /**
     * Swaps the state child: the stored state changes first, then the old child is removed, then
     * the new one is built from productDetail or voucher.
     */
    private fun transitionToState(state: State) {
        val previousState = this.state
        this.state = state
        // With only the two inflated views present (for example on the first transition) there is
        // nothing to remove.
        if (childCount > 2) {
            // Leaving ADD_TO_CART must detach the observer from the cart row that is about to be
            // removed.
            if (previousState == State.ADD_TO_CART) {
                addToCartLayout?.let { quantityObserver.stopObservingQuantity(it.quantityLayout) }
            }
            // Remove the product or voucher view (3rd child) which is from the last state
            removeViewAt(2)
        }
        when (this.state) {
            // Shows the shimmer at full alpha at once, with a zero-length animation.
            State.SHIMMERING -> {
                binding.loShimmerLyt.losShimmerLayout.visibility = View.VISIBLE
                AdditiveAnimator.animate(binding.loShimmerLyt.losShimmerLayout, 0L)
                    .alpha(1f)
                    .start()
            }
            // The cart row replaces the shimmer immediately, with no fade; nothing is built if
            // productDetail is null.
            State.ADD_TO_CART -> {
                productDetail?.let { productDetail ->
                    setupCartLayout(productDetail)
                    binding.loShimmerLyt.losShimmerLayout.visibility = View.GONE
                }
            }
            // The shimmer fades out over 300 ms, animating its height toward the new row's height,
            // and is set to GONE when the animation ends.
            State.BASE_PRODUCT -> {
                productDetail?.let { productDetail ->
                    setupBaseProductLayout(productDetail).let { baseProductView ->
                        AdditiveAnimator.animate(binding.loShimmerLyt.losShimmerLayout, 300L)
                            .height(baseProductView.height)
                            .alpha(0f)
                            .addEndAction { binding.loShimmerLyt.losShimmerLayout.visibility = View.GONE }
                            .start()
                    }
                }
            }
            State.VOUCHER -> {
                voucher?.let { voucher ->
                    setupVoucher(voucher).let { voucherLayout ->
                        AdditiveAnimator.animate(binding.loShimmerLyt.losShimmerLayout, 300L)
                            .height(voucherLayout.view.height)
                            .alpha(0f)
                            .addEndAction { binding.loShimmerLyt.losShimmerLayout.visibility = View.GONE }
                            .start()
                    }
                }
            }
        }
    }

    /**
     * Reverses show: moves down by productTranslation, fades out and shrinks to 90% over the given
     * duration, then calls listener.
     */
    fun hide(duration: Long, listener: AnimationEndListener) {
        AdditiveAnimator.animate(this, duration)
            .translationY(productTranslation.toFloat())
            .alpha(0f)
            .scale(0.9f)
            .addEndAction(listener)
            .start()
    }

    /**
     * Compares only productId, so a detail with changed quantity or name still counts as the same
     * product.
     */
    fun isSameProduct(productDetail: ProductDetail) =
        this.productDetail?.productId == productDetail.productId

    fun isSameVoucher(voucher: Voucher) = this.voucher?.id == voucher.id

    fun isShimmering() = state == State.SHIMMERING

    /**
     * Re-registers the quantity observer when the view is attached again after a detach removed
     * it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        LifecycleProvider.lifecycleForContext(context)?.addObserver(quantityObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        LifecycleProvider.lifecycleForContext(context)?.removeObserver(quantityObserver)
    }

    /**
     * Springs to the resting pose over 400 ms after a 100 ms delay: no offset, full alpha, full
     * scale.
     */
    fun show() {
        AdditiveAnimator.animate(this, 400L)
            .setStartDelay(100L)
            .setInterpolator(SpringInterpolator.extraSoftSpring())
            .translationY(0f)
            .alpha(1f)
            .scale(1f)
            .start()
    }

    /**
     * Only flips between the two product states; in SHIMMERING or VOUCHER the flag is just stored.
     * For example, state ADD_TO_CART with false rebuilds as BASE_PRODUCT.
     */
    fun updateCartAvailable(isCartAvailable: Boolean) {
        this.isCartAvailable = isCartAvailable
        if (state == State.ADD_TO_CART && !isCartAvailable) {
            // Switch to base product
            transitionToState(State.BASE_PRODUCT)
        } else if (state == State.BASE_PRODUCT && isCartAvailable) {
            // Switch to add to cart
            transitionToState(State.ADD_TO_CART)
        }
    }

    /**
     * The title is shown with the given resource or hidden when null. The same product in a
     * visible product state is updated in place, keeping the current state even if availability
     * changed; anything else triggers a rebuild.
     */
    fun updateProductView(
        productDetail: ProductDetail,
        isCartAvailable: Boolean,
        overlayTitle: Int?
    ) {
        this.isCartAvailable = isCartAvailable
        if (overlayTitle != null) {
            binding.loTitleTxt.setText(overlayTitle)
            binding.loTitleTxt.visibility = View.VISIBLE
        } else {
            binding.loTitleTxt.visibility = View.GONE
        }
        if (isSameProduct(productDetail) && isProductViewVisible()) {
            // Updates the shown quantity first, then rebinds the row with the new detail.
            if (state == State.ADD_TO_CART) {
                addToCartLayout!!.let {
                    it.updateQuantity(productDetail.quantityInCart, true)
                    it.bindProduct(
                        AddToCartProductLayoutData(
                            productDetail,
                            true,
                            null
                        )
                    )
                }
            } else {
                baseListItemLayout!!.updateUI(
                    productDetail.mainImage?.thumbnail,
                    null,
                    productDetail.productName,
                    productDetail.unit
                )
            }
            this.productDetail = productDetail
        } else {
            // Stored before the transition because transitionToState reads productDetail to build
            // the new row.
            this.productDetail = productDetail
            // Switch to appropriate state
            val newState = if (this.isCartAvailable) State.ADD_TO_CART else State.BASE_PRODUCT
            transitionToState(newState)
        }
    }

    /**
     * The same voucher already shown is rebound in place; a different voucher, or any other state,
     * rebuilds the voucher row through transitionToState.
     */
    fun updateVoucherView(voucher: Voucher) {
        if (state == State.VOUCHER && isSameVoucher(voucher)) {
            this.voucher = voucher
            voucherItemLayout?.bindVoucher(voucher)
        } else {
            this.voucher = voucher
            // Switch to appropriate state
            transitionToState(State.VOUCHER)
        }
    }
}
