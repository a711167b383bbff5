/*
 * Shows a full-screen payment-success card that embeds a receipt details view, animates it into
 * place with a bounce, confetti and a vibration, and offers a rating prompt and a done button. The
 * companion `showPaymentSuccessView` overloads build the view. The secondary constructor binds the
 * receipt, and `prepareForAppearanceAnimation` puts every animated child into a hidden start pose.
 * The view is then handed to a `PaymentViewInserter`, and `doAppearanceTransition` is posted to
 * run once it has been laid out. A private `State` (COLLAPSED, then SHOWING_TUTORIAL_MESSAGE
 * and/or EXPANDED) blocks a second appearance run and decides whether the done button expands the
 * card or finishes. The done button and the system back key both end in the same done listener,
 * which by default plays a disappearance animation and then asks the inserter to remove the view.
 */
package com.lorrilix.core.payment.success

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import animation.DefaultSpringInterpolator
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.lorrilix.core.main.ScreenViewTracker
import com.lorrilix.core.receipts.details.ReceiptDetailsView
import com.lorrilix.core.receipts.details.ReceiptDetailsViewFactory
import com.lorrilix.core.receipts.details.ReceiptDetailsViewFactoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.ScreenViewTrackable
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.user.feedback.RatingView
import com.lorrilix.core.user.feedback.UserFeedbackFragment
import com.lorrilix.core.user.feedback.UserFeedbackRepository
import com.lorrilix.core.user.feedback.UserRating
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.util.AppInfo
import com.lorrilix.util.util.LifecycleProvider
import com.lorrilix.util.util.VibrationUtils
import databinding.ScLayoutPaymentSuccessViewBinding
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import res.R

/**
 * Overlay view shown after a successful payment. Call `setPaymentDetails` (or use the
 * three-argument constructor) before `doAppearanceTransition`, because only the former resets the
 * hidden start pose and the COLLAPSED state.
 */
open class PaymentSuccessView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScreenViewTrackable {

    /**
     * When null, done clicks outside the tutorial state do nothing.
     */
    private var paymentSuccessListener: PaymentSuccessListener? = null
    private var screenViewTracker: ScreenViewTracker? = null

    /**
     * Inflating with `this` as parent attaches the layout's views directly to this FrameLayout.
     */
    private val binding: ScLayoutPaymentSuccessViewBinding = ScLayoutPaymentSuccessViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Pixel dimensions are read lazily as floats because they are summed into card heights and
     * used as slide offsets.
     */
    private val verticalSpacing by lazy { resources.getDimensionPixelSize(R.dimen.sc_spacing_vertical_tiny).toFloat() }
    private val defaultMargin by lazy { resources.getDimensionPixelSize(R.dimen.sc_spacing_default).toFloat() }
    private val successFormTranslation by lazy { resources.getDimensionPixelSize(R.dimen.sc_spacing_large).toFloat() }
    /**
     * Only `prepareForAppearanceAnimation` resets this to COLLAPSED. Both expand methods move it
     * forward.
     */
    private var mState = State.COLLAPSED
    /**
     * Target height for the expand animation. It is the card's laid-out height captured in
     * `doAppearanceTransition`, and it is replaced by a re-measured value when the small-screen
     * compaction runs. It stays 0 until then.
     */
    private var expandedCardViewHeight = 0
    private val receiptDetailsLyt: ReceiptDetailsView
    /**
     * Only the secondary constructor sets this. While it is null, every rating is submitted
     * straight to the repository instead of opening the feedback dialog.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        receiptDetailsLyt = ReceiptDetailsViewFactoryProvider.getFactory().createView(
                context,
                ReceiptDetailsViewFactory.EmbeddingContext.PAYMENT_SUCCESS
        )
        // A generated id is required because ConstraintSet addresses children only by id.
        receiptDetailsLyt.id = View.generateViewId()
        // Index 0 makes the receipt view the first child of the card's content container.
        binding.lpsvPaymentSuccessCard.lpscContentContainer.addView(receiptDetailsLyt, 0)

        // Cloning copies the container's existing constraints, so applying the set keeps them and
        // only adds the receipt view's top link and margin.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.lpsvPaymentSuccessCard.lpscContentContainer)
        constraintSet.connect(receiptDetailsLyt.id, ConstraintSet.TOP, binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.id, ConstraintSet.BOTTOM, 0)
        constraintSet.setMargin(receiptDetailsLyt.id, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.sc_spacing_default))
        constraintSet.applyTo(binding.lpsvPaymentSuccessCard.lpscContentContainer)

        // Scaled badges, bouncing views and slid-down children can draw outside this view's bounds
        // without being clipped.
        clipChildren = false
        // A clickable view consumes touches, so taps on empty parts of the overlay don't reach
        // views behind it.
        isClickable = true
        val scalePaddingUnit = resources.getDimensionPixelSize(R.dimen.sc_size_default_small)
        binding.lpsvContentContainer.setPadding(scalePaddingUnit, scalePaddingUnit, scalePaddingUnit, scalePaddingUnit)

        binding.lpsvDoneButton.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View) {
                // In the tutorial state, the first press expands to the receipt details instead of
                // finishing. The next press, now in EXPANDED, reaches `onDone`.
                if (mState == State.SHOWING_TUTORIAL_MESSAGE) {
                    expandToReceiptDetails()
                } else if (paymentSuccessListener != null) {
                    paymentSuccessListener!!.onDone()
                }
            }
        })

        binding.lpsvRateView.setRatingListener(object: RatingView.RatingListener {
            override fun onRate(rating: UserRating) {
                val fm = fragmentManager
                // The text-prompt dialog opens unless the rating is positive and the settings turn
                // the prompt off for positive ratings. For example, a positive rating with the
                // flag false is submitted directly, while a negative rating opens the dialog when
                // a FragmentManager exists.
                if (!(rating.isPositive && !LorrilixSettings.from(context).positiveUserFeedbackShowsTextPrompt)) {
                    fm?.let {
                        UserFeedbackFragment.newInstance(rating).show(it, "UserFeedbackFragment")
                    } ?: run {
                        UserFeedbackRepository.getInstance().submitRating(rating, null, AppInfo.get(context))
                    }
                } else {
                    UserFeedbackRepository.getInstance().submitRating(rating, null, AppInfo.get(context))
                }
            }
        })
        // When the repository says not to ask, the rating view is removed from layout at
        // construction time.
        if (!UserFeedbackRepository.getInstance().shouldShowRatingView) {
            binding.lpsvRateView.visibility = View.GONE
        }
        // Tapping the badge bounces it and replays the confetti and the vibration.
        binding.lpsvPaymentSuccessBadge.setOnClickListener {
            CommonAnimator.animate(binding.lpsvPaymentSuccessBadge, 75L)
                    .bounce(1.1f)
                    .start()
            doConfettiAnimation()
        }
    }

    /**
     * Stores the FragmentManager before binding, so the rating listener set up in `init` can use
     * it later.
     */
    constructor(context: Context, fragmentManager: FragmentManager?, displayable: ReceiptDisplayable) : this(context) {
        this.fragmentManager = fragmentManager
        setPaymentDetails(LifecycleProvider.coroutineScopeForContext(context), displayable)
    }

    /**
     * Runs only when this view is no taller than its content container, which means the content
     * fills or overflows the screen. It tightens padding and halves top margins. Any view whose
     * params aren't ConstraintLayout params is logged and skipped. It then re-measures the card at
     * its current width with unbounded height, so the expand animation targets the card's natural
     * height after compaction.
     */
    private fun adjustMarginsForSmallScreens() {
        if (height <= binding.lpsvContentContainer.height) {
            val scalePaddingUnit = resources.getDimensionPixelSize(R.dimen.sc_size_default)
            for (detailView in receiptDetailsLyt.detailViews) {
                detailView.setPadding(0, scalePaddingUnit, 0, 0)
            }
            binding.lpsvPaymentSuccessBadge.layoutParams.height = resources.getDimensionPixelSize(R.dimen.sc_size_big_empty)
            // Top padding is set to half the badge's new height, for example 48px for a 96px
            // badge.
            binding.lpsvCardAndDoneButtonContainer.setPadding(
                    binding.lpsvCardAndDoneButtonContainer.paddingLeft,
                    binding.lpsvPaymentSuccessBadge.layoutParams.height / 2,
                    binding.lpsvCardAndDoneButtonContainer.paddingRight,
                    binding.lpsvCardAndDoneButtonContainer.paddingBottom
            )
            binding.lpsvContentContainer.setPadding(
                    binding.lpsvContentContainer.paddingLeft,
                    binding.lpsvContentContainer.paddingTop / 2,
                    binding.lpsvContentContainer.paddingRight,
                    binding.lpsvContentContainer.paddingBottom
            )
            for (singleDetailView in viewsWithReducedTopMarginsOnSmallScreens) {
                try {
                    (singleDetailView.layoutParams as ConstraintLayout.LayoutParams).topMargin = (singleDetailView.layoutParams as ConstraintLayout.LayoutParams).topMargin / 2
                } catch (e: ClassCastException) {
                    Logger.error(e)
                }
            }
            binding.lpsvPaymentSuccessCard.root.measure(
                    View.MeasureSpec.makeMeasureSpec(binding.lpsvPaymentSuccessCard.root.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
            )
            expandedCardViewHeight = binding.lpsvPaymentSuccessCard.root.measuredHeight
        }
    }

    /**
     * Makes the card visible but nearly zero-scaled, and forces its height down to fit only the
     * payment-done line plus spacing. For example, with 4px vertical spacing, a 16px margin and a
     * 40px text line, that is 4*2+16+40 = 64px. The returned animator waits 100ms, springs the
     * card to full scale over 500ms, then scales the badge in. Callers chain further steps after
     * `then()`.
     */
    private fun createCardAndBadgeAppearanceTransitionAnimator(): AdditiveAnimator {
        binding.lpsvPaymentSuccessCard.root.visibility = View.VISIBLE
        binding.lpsvPaymentSuccessCard.root.scaleY = 0.01f
        binding.lpsvPaymentSuccessCard.root.scaleX = 0.01f
        binding.lpsvPaymentSuccessCard.root.layoutParams.height = (verticalSpacing * 2 + defaultMargin + binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.height).toInt()
        binding.lpsvPaymentSuccessCard.root.requestLayout()

        return AdditiveAnimator(APPEARANCE_ANIMATION_DURATION)
                .setStartDelay(APPEARANCE_ANIMATION_DELAY)
                .target(binding.lpsvPaymentSuccessCard.root)
                .setInterpolator(DefaultSpringInterpolator.create())
                .scale(1.0f)
                .then()
                .target(binding.lpsvPaymentSuccessBadge)
                .scale(1.0f)
    }

    /**
     * Has two entry paths. From COLLAPSED it first plays the card and badge appearance. From the
     * tutorial state it fades the tutorial text out over 400ms instead. Both paths then grow the
     * card to `expandedCardViewHeight`, fade and slide the rating view away, and after 200ms bring
     * in the receipt content views one after another, 50ms apart, with a final scale back from
     * 1.3.
     */
    private fun expandToReceiptDetails() {
        binding.lpsvDoneButton.setText(R.string.sc_done)
        (if (mState == State.COLLAPSED)
            createCardAndBadgeAppearanceTransitionAnimator().then()
        else
            AdditiveAnimator(APPEARANCE_ANIMATION_DURATION)
                    .setDuration(400)
                    .switchToDefaultInterpolator()
                    .target(binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt)
                    .alpha(0.0f))
                .target(binding.lpsvPaymentSuccessCard.root)
                .setDuration(400)
                .switchToDefaultInterpolator()
                .height(expandedCardViewHeight)
                .target(binding.lpsvRateView)
                .alpha(0.0f)
                .translationY(successFormTranslation)
                .addEndAction(object: AnimationEndListener {
                    // GONE takes the rating view out of layout once it has faded, so it no longer
                    // reserves space under the expanded card.
                    override fun onAnimationEnd(fully: Boolean) {
                        binding.lpsvRateView.visibility = View.GONE
                    }
                })
                .thenWithDelay(200)
                .targets(receiptDetailsLyt.getContentViews(), 50)
                .alpha(1.0f)
                .translationY(0.0f)
                .thenWithDelay(50)
                .scale(1.0f)
                .let {
                    // `mState` still holds the entry state here, because the assignment below runs
                    // after `start()`. The done button is animated in only on the COLLAPSED path,
                    // since on the tutorial path it is already visible.
                    if (mState == State.COLLAPSED)
                        it.then().target(binding.lpsvDoneButton)
                                .setInterpolator(DefaultSpringInterpolator(0.25, 3.5))
                                .alpha(1.0f)
                                .translationY(0.0f)
                    else
                        it
                }
                .start()

        // The state changes as soon as the animation starts, not when it ends. A done press during
        // the animation therefore already calls `onDone`.
        mState = State.EXPANDED
    }

    /**
     * Runs only from COLLAPSED. It grows the card to the collapsed height plus the tutorial text
     * height, then brings in the tutorial text, and finally springs in the done button and the
     * rating view together.
     */
    private fun expandToTutorialMessage() {
        if (mState != State.COLLAPSED) {
            return
        }
        mState = State.SHOWING_TUTORIAL_MESSAGE
        setTutorialMessageDisplayed()

        binding.lpsvDoneButton.setText(R.string.sc_tutorial_message_done_button)
        // Same sum as the collapsed height, plus the tutorial line. For example, 64px collapsed
        // plus a 60px message gives 124px.
        val cardHeight = verticalSpacing * 2 + binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt.height + defaultMargin + binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt.height
        createCardAndBadgeAppearanceTransitionAnimator().then()
                .target(binding.lpsvPaymentSuccessCard.root)
                .setDuration(400)
                .switchToDefaultInterpolator()
                .height(cardHeight.toInt())
                .thenWithDelay(100)
                .target(binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt)
                .alpha(1.0f)
                .translationY(0.0f)
                .thenWithDelay(50)
                .scale(1.0f)
                .then()
                .targets(listOf(
                        binding.lpsvDoneButton,
                        binding.lpsvRateView
                ))
                .setInterpolator(DefaultSpringInterpolator(0.25, 3.5))
                .alpha(1.0f)
                .translationY(0.0f)
                .start()
    }

    /**
     * Rebuilt on every read and extended with the receipt view's own list, so it reflects whatever
     * that view currently reports.
     */
    private val viewsWithReducedTopMarginsOnSmallScreens: List<View>
        get() = listOf(
                binding.lpsvPaymentSuccessCard.lpscPaymentDoneTxt,
                receiptDetailsLyt
        ) + receiptDetailsLyt.reducedMarginsViews

    /**
     * Sets the start values that the expand animations animate from: content views hidden, shifted
     * down by `successFormTranslation` and scaled to 1.3, the badge scaled to 0.01, and the done
     * button and rating view hidden and shifted. INVISIBLE keeps the card in layout, so
     * `doAppearanceTransition` can still read its full height.
     */
    private fun prepareForAppearanceAnimation() {
        val viewsToAnimate = receiptDetailsLyt.getContentViews().toMutableList()
        viewsToAnimate.add(binding.lpsvPaymentSuccessCard.lpscTutorialMessageTxt)
        for (view in viewsToAnimate) {
            view.alpha = 0.0f
            view.translationY = successFormTranslation
            view.scaleX = 1.3f
            view.scaleY = 1.3f
        }
        binding.lpsvPaymentSuccessBadge.scaleX = 0.01f
        binding.lpsvPaymentSuccessBadge.scaleY = 0.01f
        binding.lpsvPaymentSuccessCard.root.visibility = View.INVISIBLE
        binding.lpsvDoneButton.alpha = 0.0f
        binding.lpsvDoneButton.translationY = successFormTranslation
        binding.lpsvRateView.alpha = 0.0f
        binding.lpsvRateView.translationY = successFormTranslation
        // Resetting to COLLAPSED lets a later `doAppearanceTransition` run again after new details
        // are bound.
        mState = State.COLLAPSED
    }

    private fun shouldShowTutorialMessage(): Boolean {
        // A boolean resource decides between the tutorial path and the direct receipt path.
        return resources.getBoolean(R.bool.sc_lorrilix_show_payment_success_tutorial_message)
    }

    private fun setTutorialMessageDisplayed() {
    }

    /**
     * Must run after layout, because it captures the card's current height as the expand target
     * before `adjustMarginsForSmallScreens` may replace it. The companion posts it with a delay
     * for this reason. Calls made outside COLLAPSED return immediately.
     */
    fun doAppearanceTransition() {
        if (mState != State.COLLAPSED) {
            return
        }
        expandedCardViewHeight = binding.lpsvPaymentSuccessCard.root.height
        adjustMarginsForSmallScreens()
        if (shouldShowTutorialMessage()) {
            expandToTutorialMessage()
        } else {
            expandToReceiptDetails()
        }
        doConfettiAnimation()
    }

    /**
     * Open so subclasses can replace the effect. It uses two emitters over a strip extending 50px
     * past each side of the view's width, measured when this is called. One streams particles for
     * 1.6s from just above the top edge, and the other fires a single burst of 100 from a band
     * higher up. Each call also triggers a confirming vibration.
     */
    open fun doConfettiAnimation() {
        binding.lpsvKonfettiView.build()
                .addColors(
                        ContextCompat.getColor(context, R.color.sc_primary),
                        ContextCompat.getColor(context, R.color.sc_green)
                )
                .setDirection(40.0, 140.0)
                .setSpeed(10f, 13f)
                .setTimeToLive(10_000L)
                .addShapes(Shape.Square)
                .addSizes(Size(17, 10f), Size(22, 10f))
                .setPosition(-50f, binding.lpsvKonfettiView.width + 50f, -50f, -50f)
                .streamFor(40, 1_600L)

        binding.lpsvKonfettiView.build()
                .addColors(
                        ContextCompat.getColor(context, R.color.sc_primary),
                        ContextCompat.getColor(context, R.color.sc_green)
                )
                .setDirection(40.0, 140.0)
                .setSpeed(12f, 17f)
                .setTimeToLive(10_000L)
                .addShapes(Shape.Square)
                .addSizes(Size(17, 10f), Size(22, 10f))
                .setPosition(-50f, binding.lpsvKonfettiView.width + 50f, -150f, -100f)
                .burst(100)

        VibrationUtils.confirmVibrate(context)
    }

    /**
     * Uses the default disappearance animator aimed at `receiptTarget`.
     */
    fun doDisappearanceTransition(receiptTarget: View?, completionHandler: Runnable?) {
        doDisappearanceTransition(DefaultPaymentSuccessViewDisappearanceAnimator(receiptTarget), completionHandler)
    }

    /**
     * The animator receives the done button, the content container and the background. The
     * completion handler, if given, runs when the animation ends, whether or not it finished
     * fully.
     */
    fun doDisappearanceTransition(disappearanceAnimator: PaymentSuccessViewDisappearanceAnimator, completionHandler: Runnable?) {
        disappearanceAnimator.animatePaymentSuccessViewDisappearance(binding.lpsvDoneButton, binding.lpsvContentContainer, binding.lpsvBackground)
                .addEndAction(object: AnimationEndListener {
                    override fun onAnimationEnd(fully: Boolean) {
                        completionHandler?.run()
                    }
                })
                .start()
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.PaymentSuccess)
    }


    fun setOnDoneButtonClickListener(listener: PaymentSuccessListener?) {
        paymentSuccessListener = listener
    }

    /**
     * The coroutine scope is registered before binding, and a null scope simply skips
     * registration. The hidden start pose is applied last, so the freshly bound content views are
     * the ones that get reset.
     */
    fun setPaymentDetails(coroutineScope: CoroutineScope?, receiptDisplayable: ReceiptDisplayable) {
        coroutineScope?.let {
            receiptDetailsLyt.registerCoroutineScope(coroutineScope)
        }
        receiptDetailsLyt.bind(receiptDisplayable)
        receiptDetailsLyt.showBarcodeInfoBelow(false)
        prepareForAppearanceAnimation()
    }

    fun setScreenViewTracker(screenViewTracker: ScreenViewTracker?) {
        this.screenViewTracker = screenViewTracker
    }

    /**
     * Called on done presses once the view is out of the tutorial state.
     */
    interface PaymentSuccessListener {
        fun onDone()
    }

    /**
     * Places the success view into the host's hierarchy and takes it out again once the default
     * done action has finished.
     */
    interface PaymentViewInserter {
        fun insertPaymentView(v: View)

        fun onRemovePaymentView(v: View)
    }

    /**
     * Moves COLLAPSED to SHOWING_TUTORIAL_MESSAGE to EXPANDED, or COLLAPSED directly to EXPANDED.
     * Nothing but `prepareForAppearanceAnimation` moves it back.
     */
    private enum class State {
        COLLAPSED,
        SHOWING_TUTORIAL_MESSAGE,
        EXPANDED
    }

    companion object {
        /**
         * Each overload fills in one default and delegates, ending in the variant that takes a
         * done-listener lambda. This one wraps the target view in the default disappearance
         * animator.
         */
        fun showPaymentSuccessView(
                activity: FragmentActivity,
                displayable: ReceiptDisplayable,
                targetView: View?,
                paymentViewInserter: PaymentViewInserter
        ) {
            showPaymentSuccessView(activity, displayable, DefaultPaymentSuccessViewDisappearanceAnimator(targetView), paymentViewInserter)
        }

        fun showPaymentSuccessView(
                activity: FragmentActivity,
                displayable: ReceiptDisplayable,
                disappearanceAnimator: PaymentSuccessViewDisappearanceAnimator,
                paymentViewInserter: PaymentViewInserter
        ) {
            // An activity supplies its support FragmentManager, so ratings can open the feedback
            // dialog.
            showPaymentSuccessView(activity, activity.supportFragmentManager, displayable, disappearanceAnimator, paymentViewInserter)
        }

        fun showPaymentSuccessView(
                context: Context,
                fragmentManager: FragmentManager?,
                displayable: ReceiptDisplayable,
                targetView: View?,
                paymentViewInserter: PaymentViewInserter
        ) {
            showPaymentSuccessView(context, fragmentManager, displayable, DefaultPaymentSuccessViewDisappearanceAnimator(targetView), paymentViewInserter)
        }

        fun showPaymentSuccessView(
                context: Context,
                fragmentManager: FragmentManager?,
                displayable: ReceiptDisplayable,
                disappearanceAnimator: PaymentSuccessViewDisappearanceAnimator,
                paymentViewInserter: PaymentViewInserter
        ) {
            // The default done action plays the disappearance animation, and only when it ends
            // asks the inserter to remove the view.
            showPaymentSuccessView(context, fragmentManager, displayable, { view: PaymentSuccessView ->
                view.doDisappearanceTransition(disappearanceAnimator, Runnable { paymentViewInserter.onRemovePaymentView(view) })
            }, paymentViewInserter)
        }

        fun showPaymentSuccessView(
                context: Context,
                fragmentManager: FragmentManager?,
                displayable: ReceiptDisplayable,
                doneButtonListener: (PaymentSuccessView) -> Unit,
                paymentViewInserter: PaymentViewInserter
        ) {
            // This constructor binds the receipt and resets the start pose before the view is
            // inserted.
            val paymentSuccessView = PaymentSuccessView(context, fragmentManager, displayable)
            paymentSuccessView.setOnDoneButtonClickListener(object: PaymentSuccessListener {
                override fun onDone() {
                    doneButtonListener(paymentSuccessView)
                }
            })
            paymentViewInserter.insertPaymentView(paymentSuccessView)

            paymentSuccessView.onTrackScreen()
            // The delay equals the appearance duration, which gives the inserted view time to be
            // laid out so the heights read in `doAppearanceTransition` are real.
            paymentSuccessView.postDelayed({
                paymentSuccessView.doAppearanceTransition()
            }, APPEARANCE_ANIMATION_DURATION)

            // The back key is wired to the same done listener, so back and done end the screen the
            // same way.
            handleSystemBackPress(paymentSuccessView, doneButtonListener)
        }

        private fun handleSystemBackPress(paymentSuccessView: PaymentSuccessView, doneButtonListener: (PaymentSuccessView) -> Unit) {
            // The view must be focusable and hold focus for its key listener to receive the back
            // key.
            paymentSuccessView.isFocusableInTouchMode = true
            paymentSuccessView.requestFocus()
            paymentSuccessView.setOnKeyListener(object: View.OnKeyListener {
                override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                    // Reacting only on ACTION_UP fires once per press. Returning true consumes
                    // back, and all other keys pass on.
                    if (event.action == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            doneButtonListener(paymentSuccessView)
                            return true
                        }
                    }
                    return false
                }
            })
        }

        /**
         * Used both as the card's spring duration and as the post delay before the appearance
         * transition.
         */
        internal const val APPEARANCE_ANIMATION_DURATION = 500L
        private const val APPEARANCE_ANIMATION_DELAY = 100L
    }
}
