/*
 * Shows an animated payment-success screen made of a badge, a card that can embed receipt details
 * for a ReceiptDisplayable, a done button and an optional rating view. The companion's
 * showPaymentSuccessView overloads all lead to one that builds the view, sets its done listener,
 * hands it to a PaymentViewInserter, tracks the screen, schedules doAppearanceTransition 500 ms
 * later and sends the back key to the done button. Construction binds the receipt and resets each
 * animated view to a hidden start state. The appearance transition moves mState from COLLAPSED
 * either to SHOWING_TUTORIAL_MESSAGE, where the next done tap expands further, or straight to
 * EXPANDED. A done tap in any other state calls the listener, which in the default overloads runs
 * a disappearance animator and then removes the view through the inserter.
 */
package com.mineto.digital.msco.core.payment.success

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h_2

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutPaymentSuccessViewBinding
import com.mineto.digital.msco.core.main.ScreenViewTracker
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsView
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsViewFactory
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsViewFactoryProvider
import com.mineto.digital.msco.core.tracking.ScreenViewTrackable
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.user.feedback.DefaultUserRatingHandler
import com.mineto.digital.msco.core.user.feedback.UserFeedbackRepositoryProvider
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.LifecycleProvider
import com.mineto.digital.msco.util.util.VibrationUtils

import dw0.c_2

import ev0.m0_2

import ux0.a_2

open class PaymentSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScreenViewTrackable {

    /**
     * Inflates straight into this FrameLayout, so the layout's root children become direct
     * children of this view.
     */
    private val binding = MscoLayoutPaymentSuccessViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stored as Float so they can be summed with text heights in the collapsed-card height
     * formula, 2 * verticalSpacing + defaultMargin + done-text height, used by both expand paths.
     */
    private val verticalSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_double_default_margin).toFloat()
    }

    private val defaultMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_default_margin).toFloat()
    }

    /**
     * Vertical offset that hidden views start from and slide back to 0 from; the rate view slides
     * out to it when the receipt expands.
     */
    private val successFormTranslation by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_payment_success_form_translation).toFloat()
    }

    /**
     * Only two forward paths exist, COLLAPSED to SHOWING_TUTORIAL_MESSAGE to EXPANDED, or
     * COLLAPSED to EXPANDED; prepareForAppearanceAnimation is the only place that returns to
     * COLLAPSED.
     */
    private enum class State {
        COLLAPSED, SHOWING_TUTORIAL_MESSAGE, EXPANDED
    }

    private var mState: State = State.COLLAPSED
    private lateinit var receiptDetailsLyt: ReceiptDetailsView
    /**
     * Target card height for the receipt-expanded state: first the card's laid-out height read in
     * doAppearanceTransition, then replaced by a fresh measurement when the small-screen
     * adjustment runs.
     */
    private var expandedCardViewHeight: Int = 0
    private var paymentSuccessListener: PaymentSuccessListener? = null
    private var screenViewTracker: ScreenViewTracker? = null
    private var fragmentManager: FragmentManager? = null
    private var receiptDisplayable: ReceiptDisplayable? = null

    init {
        setMscoImage(binding.lpsvPaymentSuccessBadge, MscoImage.PAYMENT_SUCCESS)

        // The receipt view is made by a shared factory for the PAYMENT_SUCCESS embedding, so its
        // contents depend on whichever factory is installed.
        receiptDetailsLyt = ReceiptDetailsViewFactoryProvider.factory
            .createView(
                context,
                ReceiptDetailsViewFactory.EmbeddingContext.PAYMENT_SUCCESS
            )
        // A generated id is needed because the constraint calls below refer to the receipt view by
        // id; without one they could not place it.
        receiptDetailsLyt.id = View.generateViewId()
        // Index 0 places the receipt view first among the card content's children, ahead of the
        // views declared in the layout.
        binding.lpsvPaymentSuccessCard.lpscCardContentLyt.addView(receiptDetailsLyt, 0)

        // Restraints for receipt details layout (3 = top side, 4 = bottom side).
        val constraintSet = d_2()
        constraintSet.o(binding.lpsvPaymentSuccessCard.lpscCardContentLyt)
        constraintSet.r(
            receiptDetailsLyt.id,
            3,
            binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.id,
            4,
            0
        )
        constraintSet.V(
            receiptDetailsLyt.id,
            3,
            resources.getDimensionPixelSize(R.dimen.sc_default_margin)
        )
        constraintSet.i(binding.lpsvPaymentSuccessCard.lpscCardContentLyt)

        // clipChildren is off so the badge and card can scale and slide past this view's bounds
        // while animating; being clickable makes this view take touches instead of letting them
        // reach views underneath.
        clipChildren = false
        isClickable = true
        val padding = resources.getDimensionPixelSize(R.dimen.sc_default_padding)
        binding.lpsvContentContainer.setPadding(padding, padding, padding, padding)

        // In the tutorial state the first tap only expands to the receipt; in COLLAPSED or
        // EXPANDED it calls the listener, and with no listener set the tap does nothing.
        binding.lpsvDoneButton.setOnClickListener {
            if (mState == State.SHOWING_TUTORIAL_MESSAGE) {
                expandToReceiptDetails()
            } else {
                paymentSuccessListener?.let {
                    it.onDone()
                }
            }
        }

        // When the rating view stays visible it is still transparent until an appearance animation
        // fades it in.
        if (!UserFeedbackRepositoryProvider.instance.shouldShowRatingView) {
            binding.lpsvRateView.visibility = View.GONE
        }

        // Tapping the badge replays a short bounce and the confetti, which also vibrates the
        // device on every tap.
        binding.lpsvPaymentSuccessBadge.setOnClickListener {
            CommonAnimator.animate(binding.lpsvPaymentSuccessBadge, 75)
                .bounce(1.1f)
                .start()
            doConfettiAnimation()
        }
    }

    /**
     * this(context) runs the init block first, so binding and receiptDetailsLyt exist before the
     * receipt is bound here. The rating handler is attached only when a FragmentManager is given.
     */
    constructor(context: Context, fragmentManager: FragmentManager?, displayable: ReceiptDisplayable?) : this(context) {
        this.fragmentManager = fragmentManager
        this.receiptDisplayable = displayable

        fragmentManager?.let {
            binding.lpsvRateView.setUserRatingHandler(DefaultUserRatingHandler(it))
        }
        setPaymentDetails(LifecycleProvider.coroutineScopeForContext(context), displayable)
    }

    /**
     * Runs only when this view is no taller than its content container, meaning the content does
     * not fit. It then shrinks the badge, halves several top paddings and margins, and re-measures
     * the card at its current width with unbounded height so expandedCardViewHeight matches the
     * tighter layout.
     */
    private fun adjustMarginsForSmallScreens() {
        if (height <= binding.lpsvContentContainer.height) {
            val padding = resources.getDimensionPixelSize(R.dimen.sc_min_padding)
            for (view in receiptDetailsLyt.detailViews) {
                view.setPadding(0, padding, 0, 0)
            }

            binding.lpsvPaymentSuccessBadge.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.sc_payment_success_badge_reduced_height)
            // The card container's top padding becomes half the reduced badge height; a 96 px
            // badge, for example, gives 48 px.
            binding.lpsvCardAndDoneButtonContainer.setPadding(
                binding.lpsvCardAndDoneButtonContainer.paddingLeft,
                (binding.lpsvPaymentSuccessBadge.layoutParams.height / 2),
                binding.lpsvCardAndDoneButtonContainer.paddingRight,
                binding.lpsvCardAndDoneButtonContainer.paddingBottom
            )
            binding.lpsvContentContainer.setPadding(
                binding.lpsvContentContainer.paddingLeft,
                binding.lpsvContentContainer.paddingTop / 2,
                binding.lpsvContentContainer.paddingRight,
                binding.lpsvContentContainer.paddingBottom
            )
            for (view in getViewsWithReducedTopMarginsOnSmallScreens()) {
                // Integer halving, so a 15 px margin becomes 7 px; views whose layout params are
                // not that ConstraintLayout type throw here and are handled by the catch, leaving
                // their margin unchanged.
                try {
                    (view.layoutParams as ConstraintLayout.b_2).topMargin /= 2
                } catch (e: ClassCastException) {
                    a_2.d(e)
                }
            }

            this.binding.lpsvPaymentSuccessCard.root_2.measure(
                View.MeasureSpec.makeMeasureSpec(this.binding.lpsvPaymentSuccessCard.root_2.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            this.expandedCardViewHeight = this.binding.lpsvPaymentSuccessCard.root_2.measuredHeight
        }
    }

    /**
     * Makes the card visible at 1% scale with its collapsed height. For example, spacing 32,
     * margin 16 and a 40 px done text give 32 * 2 + 16 + 40 = 120 px. The returned chain, started
     * by the caller, targets the card with scale 1f and then the badge with scale 1f.
     */
    private fun createCardAndBadgeAppearanceTransitionAnimator(): f_2 {
        val cardContainer = binding.lpsvPaymentSuccessCard.root_2
        cardContainer.visibility = View.VISIBLE
        cardContainer.scaleY = 0.01f
        cardContainer.scaleX = 0.01f
        cardContainer.layoutParams.height =
            (verticalSpacing * 2 + defaultMargin + binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.height).toInt()
        cardContainer.requestLayout()
        return f_2(500).setStartDelay(100)
            .target(binding.lpsvPaymentSuccessCard.root_2)
            .setInterpolator(o5.d_2.a())
            .scale(1f)
            .then()
            .target(binding.lpsvPaymentSuccessBadge)
            .scale(1f)
    }

    /**
     * Sets the button text, then builds one chain: card appearance when COLLAPSED, or fading the
     * tutorial text out when coming from the tutorial state. Next it grows the card, moves the
     * rate view away and sets it GONE at the end, then reveals the receipt content or the tutorial
     * text.
     */
    private fun expandToReceiptDetails() {
        binding.lpsvDoneButton.setText(R.string.sc_done)
        val transitionAnimator = (if (mState == State.COLLAPSED) {
            createCardAndBadgeAppearanceTransitionAnimator().then()
        } else {
            f_2(500)
                .setDuration(400)
                .switchToDefaultInterpolator()
                .target(binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt)
                .alpha(0f)
        })
            .target(binding.lpsvPaymentSuccessCard.root_2)
            .setDuration(400)
            .switchToDefaultInterpolator()
            .height(
                if (receiptDisplayable != null) {
                    // With a receipt the card grows to the height taken from layout or
                    // measurement; without one it is the collapsed height plus the tutorial text
                    // height, the same target expandToTutorialMessage uses.
                    expandedCardViewHeight
                } else {
                    (verticalSpacing * 2
                    + binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.height
                    + defaultMargin
                    + binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt.height).toInt()
                }
            )
            .target(binding.lpsvRateView)
            .alpha(0f)
            .translationY(successFormTranslation)
            .addEndAction { binding.lpsvRateView.visibility = View.GONE }
            .thenWithDelay(200)
            .let {
                // Receipt content views are revealed one after another with a step value of 50;
                // without a receipt only the tutorial message is revealed.
                if (receiptDisplayable != null) it.targets(receiptDetailsLyt.contentViews, 50)
                else it.target(binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt)
            }
            .alpha(1f)
            .translationY(0f)
            .thenWithDelay(50)
            .scale(1f)
        (if (mState == State.COLLAPSED) transitionAnimator.then().target(binding.lpsvDoneButton)
            .setInterpolator(o5.d_2(0.25, 3.5))
            .alpha(1f)
            .translationY(0f)
        else transitionAnimator)
            .start()
        // Set after start(), while the animation is still running, so a done tap during the
        // animation already calls the listener.
        mState = State.EXPANDED
    }

    /**
     * Reveals the tutorial message and makes the done button and rating view appear, so a later
     * expandToReceiptDetails from this state does not add the done-button reveal again. The state
     * is set before animating, so a done tap during the animation already expands to the receipt.
     */
    private fun expandToTutorialMessage() {
        if (mState != State.COLLAPSED) return
        mState = State.SHOWING_TUTORIAL_MESSAGE
        setTutorialMessageDisplayed()
        binding.lpsvDoneButton.setText(R.string.sc_payment_success_show_details)
        val targetHeight =
            verticalSpacing * 2 + binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.height + defaultMargin + binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt.height
        createCardAndBadgeAppearanceTransitionAnimator().then()
            .target(binding.lpsvPaymentSuccessCard.root_2)
            .setDuration(400)
            .switchToDefaultInterpolator()
            .height(targetHeight.toInt())
            .thenWithDelay(100)
            .target(binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt)
            .alpha(1f)
            .translationY(0f)
            .thenWithDelay(50)
            .scale(1f)
            .then()
            .targets(listOf(binding.lpsvDoneButton, binding.lpsvRateView))
            .setInterpolator(o5.d_2(0.25, 3.5))
            .alpha(1f)
            .translationY(0f)
            .start()
    }


    /**
     * The done text, the receipt view itself and whatever views the receipt view lists as
     * reducedMarginsViews.
     */
    private fun getViewsWithReducedTopMarginsOnSmallScreens(): List<View> {
        return listOf<View>(
            binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt,
            receiptDetailsLyt
        ) + receiptDetailsLyt.reducedMarginsViews
    }

    /**
     * Hidden start values for every animated view: transparent, shifted down by
     * successFormTranslation, and content scaled to 1.3 so it settles to 1. The card is INVISIBLE
     * rather than GONE, so it keeps its laid-out size and doAppearanceTransition can read its
     * height.
     */
    private fun prepareForAppearanceAnimation() {
        for (view in receiptDetailsLyt.contentViews + binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt) {
            view.alpha = 0f
            view.translationY = successFormTranslation
            view.scaleX = 1.3f
            view.scaleY = 1.3f
        }
        binding.lpsvPaymentSuccessBadge.scaleX = 0.01f
        binding.lpsvPaymentSuccessBadge.scaleY = 0.01f
        binding.lpsvPaymentSuccessCard.root_2.visibility = View.INVISIBLE
        binding.lpsvDoneButton.alpha = 0f
        binding.lpsvDoneButton.translationY = successFormTranslation
        binding.lpsvRateView.alpha = 0f
        binding.lpsvRateView.translationY = successFormTranslation
        mState = State.COLLAPSED
    }

    /**
     * With a null displayable nothing is bound, but the hidden start state is still applied. The
     * scope is registered before bind so the receipt view has it when binding.
     */
    private fun setPaymentDetails(scope: m0_2?, receiptDisplayable: ReceiptDisplayable?) {
        receiptDisplayable?.let {
            if (scope != null) {
                receiptDetailsLyt.registerCoroutineScope(scope)
            }
            receiptDetailsLyt.bind(it)
            receiptDetailsLyt.showBarcodeInfoBelow(false)
        }
        prepareForAppearanceAnimation()
    }

    /**
     * A boolean resource chooses between the tutorial path and the direct receipt path.
     */
    private fun shouldShowTutorialMessage(): Boolean {
        return resources.getBoolean(R.bool.sc_show_tutorial_message_after_payment)
    }

    private fun setTutorialMessageDisplayed() {
    }

    /**
     * Runs only from COLLAPSED, so repeated calls after the first are ignored. The card height is
     * read while the card is still INVISIBLE but laid out with the receipt inside; the
     * small-screen step may then replace it with a smaller measured value.
     */
    fun doAppearanceTransition() {
        if (mState != State.COLLAPSED) return
        expandedCardViewHeight = binding.lpsvPaymentSuccessCard.root_2.height
        adjustMarginsForSmallScreens()
        if (shouldShowTutorialMessage()) {
            expandToTutorialMessage()
        } else {
            expandToReceiptDetails()
        }
        doConfettiAnimation()
    }

    /**
     * Open so subclasses can replace the effect. Two configurations are built from
     * lpsvKonfettiView.a() with the same two colors and the same chained settings; they differ in
     * the j ranges, the i arguments and their final call, n versus d.
     */
    open fun doConfettiAnimation() {
        val primaryTypicalColor = binding.lpsvKonfettiView.a()
            .a(
                androidx.core.content.a_2.c(context, R.color.sc_primary),
                androidx.core.content.a_2.c(context, R.color.sc_payment)
            )
            .h(40.toDouble(), (180 - 40).toDouble())
            .j(10f, 13f)
            .k(10000L)
            .b(dw0.b_2.a_2)
            .c(c_2(17, 10f), c_2(22, 10f))
        // These arguments come from the confetti view's current width, which is 0 until it has
        // been laid out.
        primaryTypicalColor.i(
            -50f, binding.lpsvKonfettiView.width + 50f,
            -50f, -50f
        )
            .n(40, 1600L)

        val variationOfColoredLeftAngle = binding.lpsvKonfettiView.a()
            .a(
                androidx.core.content.a_2.c(context, R.color.sc_primary),
                androidx.core.content.a_2.c(context, R.color.sc_payment)
            )
            .h(40.toDouble(), (180 - 40).toDouble())
            .j(12f, 17f)
            .k(10000L)
            .b(dw0.b_2.a_2)
            .c(c_2(17, 10f), c_2(22, 10f))
        variationOfColoredLeftAngle.i(
            -50f, binding.lpsvKonfettiView.width + 50f,
            -150f, -100f
        )
            .d(100)

        // Runs on every call, including each badge tap, not only on the first appearance.
        VibrationUtils.confirmVibrate(context)
    }

    /**
     * A screen view is tracked only when a receipt displayable is set; without one no event is
     * sent.
     */
    override fun onTrackScreen() {
        receiptDisplayable?.let { displayable ->
            Track.screenView(
                TrackingEvent.ScreenView.PaymentSuccess(
                    TrackingEvent.ScreenView.PaymentSuccessData(
                        displayable
                    )
                )
            )
        }
    }

    /**
     * Uses the default disappearance animator, built from the receipt target view, which may be
     * null.
     */
    fun doDisappearanceTransition(receiptTarget: View?, completionHandler: Runnable?) {
        val disappearanceAnimator = DefaultPaymentSuccessViewDisappearanceAnimator(receiptTarget)
        doDisappearanceTransition(disappearanceAnimator, completionHandler)
    }

    /**
     * The animator builds the exit animation from the done button, content container and
     * background. The completion handler, if any, runs when that animation ends, and the default
     * show path uses it to remove the view.
     */
    fun doDisappearanceTransition(
        disappearanceAnimator: PaymentSuccessViewDisappearanceAnimator,
        completionHandler: Runnable?
    ) {
        val doneButton = binding.lpsvDoneButton
        val contentContainer = binding.lpsvContentContainer
        val background = binding.lpsvBackground
        val transitionAnimator = disappearanceAnimator.animatePaymentSuccessViewDisappearance(
            doneButton,
            contentContainer,
            background
        )
        transitionAnimator.addEndAction { if (completionHandler != null) completionHandler.run() }
        transitionAnimator.start()
    }

    fun setOnDoneButtonClickListener(listener: PaymentSuccessListener?) {
        this.paymentSuccessListener = listener
    }

    fun setScreenViewTracker(screenViewTracker: ScreenViewTracker?) {
        this.screenViewTracker = screenViewTracker
    }

    /**
     * Called through the done button in every state except SHOWING_TUTORIAL_MESSAGE.
     */
    interface PaymentSuccessListener {
        fun onDone()
    }

    /**
     * insertPaymentView is called once when the screen is shown; the default done listener calls
     * onRemovePaymentView after the disappearance animation finishes.
     */
    interface PaymentViewInserter {
        fun insertPaymentView(v: View)
        fun onRemovePaymentView(v: View)
    }

    companion object {

        /**
         * Overloads that take an activity use its supportFragmentManager; overloads that take a
         * target view wrap it in the default disappearance animator.
         */
        fun showPaymentSuccessView(
            activity: h_2,
            displayable: ReceiptDisplayable?,
            targetView: View?,
            paymentViewInserter: PaymentViewInserter
        ) {
            val disappearanceAnimator = DefaultPaymentSuccessViewDisappearanceAnimator(targetView)
            showPaymentSuccessView(activity, displayable, disappearanceAnimator, paymentViewInserter)
        }

        fun showPaymentSuccessView(
            activity: h_2,
            displayable: ReceiptDisplayable?,
            disappearanceAnimator: PaymentSuccessViewDisappearanceAnimator,
            paymentViewInserter: PaymentViewInserter
        ) {
            showPaymentSuccessView(
                activity,
                activity.supportFragmentManager,
                displayable,
                disappearanceAnimator,
                paymentViewInserter
            )
        }

        fun showPaymentSuccessView(
            context: Context,
            fragmentManager: FragmentManager?,
            displayable: ReceiptDisplayable?,
            targetView: View?,
            paymentViewInserter: PaymentViewInserter
        ) {
            val disappearanceAnimator = DefaultPaymentSuccessViewDisappearanceAnimator(targetView)
            showPaymentSuccessView(
                context,
                fragmentManager,
                displayable,
                disappearanceAnimator,
                paymentViewInserter
            )
        }

        /**
         * Builds the default done listener: run the disappearance transition, then let the
         * inserter remove the view.
         */
        fun showPaymentSuccessView(
            context: Context,
            fragmentManager: FragmentManager?,
            displayable: ReceiptDisplayable?,
            disappearanceAnimator: PaymentSuccessViewDisappearanceAnimator,
            paymentViewInserter: PaymentViewInserter
        ) {
            showPaymentSuccessView(context, fragmentManager, displayable, {
                it.doDisappearanceTransition(disappearanceAnimator) {
                    paymentViewInserter.onRemovePaymentView(it)
                }
            }, paymentViewInserter)
        }

        /**
         * The overload every other one reaches; the listener receives the created view, so callers
         * can animate or remove it.
         */
        fun showPaymentSuccessView(
            context: Context,
            fragmentManager: FragmentManager?,
            displayable: ReceiptDisplayable?,
            doneButtonListener: (PaymentSuccessView) -> Unit,
            paymentViewInserter: PaymentViewInserter
        ) {
            val view = PaymentSuccessView(context, fragmentManager, displayable)
            view.setOnDoneButtonClickListener(object : PaymentSuccessListener {
                override fun onDone() {
                    doneButtonListener.invoke(view)
                }
            })
            paymentViewInserter.insertPaymentView(view)
            // Tracked right after insertion, before any animation has run.
            view.onTrackScreen()
            // Waits 500 ms after insertion before the appearance transition, which reads the
            // card's and this view's laid-out heights.
            view.postDelayed({
                view.doAppearanceTransition()
            }, 500)
            handleSystemBackPress(view)
        }

        /**
         * The view must be focusable in touch mode and hold focus for key events to reach its
         * listener. Only the key-up of BACK is consumed, and it acts as a done tap, so in the
         * tutorial state back expands the receipt instead of closing the screen.
         */
        private fun handleSystemBackPress(paymentSuccessView: PaymentSuccessView) {
            paymentSuccessView.isFocusableInTouchMode = true
            paymentSuccessView.requestFocus()
            paymentSuccessView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) {
                    return@OnKeyListener when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            paymentSuccessView.binding.lpsvDoneButton.callOnClick()
                            true
                        }
                        else -> false
                    }
                }
                return@OnKeyListener false
            })
        }
    }

}
