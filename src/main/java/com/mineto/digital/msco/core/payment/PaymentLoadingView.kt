/*
 * Shows a Lottie animation with one of three title texts for the phases of a payment. Callers
 * drive it through setState, which swaps the animation, its looping mode and the visible title,
 * and registers one end-of-animation callback. stopAtTheEndOfLoop replaces that callback and turns
 * off repeating, so a looping phase can finish and report its end. Compositions load
 * asynchronously in applyAnimation, so a new animation plays only once parsed, while the title
 * switch and currentState update happen at once. Both methods first remove all animator listeners,
 * so only the latest callback is ever live.
 */
package com.mineto.digital.msco.core.payment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutPaymentLoadingBinding
import com.mineto.digital.msco.core.style.MscoLottieAnimation
import com.mineto.digital.msco.core.style.MscoLottieAnimationProvider
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty

import com.airbnb.lottie.model.KeyPath
import androidx.core.content.ContextCompat

/**
 * A view to display payments loading.
 */
class PaymentLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * setState checks no transitions between these states; any state may follow any other.
     */
    enum class PaymentLoadingState {
        INITIALISATION, TRANSFORMATION_TO_PROCESSING, PROCESSING, SUCCESS;
    }

    private val binding: MscoLayoutPaymentLoadingBinding

    /**
     * Null until the first setState call; the constructor shows the initialisation title without
     * setting it. It is assigned right after the animation is requested, not when it starts
     * playing.
     */
    var currentState: PaymentLoadingState? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = MscoLayoutPaymentLoadingBinding.inflate(inflater, this, true)

        // Only the initial resource and speed are set here; no playAnimation call is made, and the
        // repeat mode is left to setState.
        val animationRes: Int = MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.PAYMENT_INITIATION)

        binding.lplAnimationView.setAnimation(animationRes)
        binding.lplAnimationView.setSpeed(1f)

        // With animated false the transition lasts 0 ms, so the initialisation title appears
        // without fading.
        showTextForState(PaymentLoadingState.INITIALISATION, false)
    }

    /**
     * isLoop true maps to ValueAnimator.INFINITE repeats and false to a single play.
     */
    private fun applyAnimation(isLoop: Boolean, lottieAnimation: MscoLottieAnimation, callback: (() -> Unit)? = null) {
        if (isLoop) {
            binding.lplAnimationView.setRepeatCount(ValueAnimator.INFINITE)
        } else {
            binding.lplAnimationView.setRepeatCount(0)
        }

        val animationRes: Int = MscoLottieAnimationProvider.getAnimationResId(lottieAnimation)

        // The composition is parsed asynchronously; once it is ready, setComposition, playback and
        // the callback run in that order, so the callback sees the new composition.
        LottieCompositionFactory.fromRawRes(context, animationRes).addListener { composition ->
            binding.lplAnimationView.setComposition(composition)
            binding.lplAnimationView.playAnimation()
            callback?.invoke()
        }
    }

    /**
     * Picks one title to show and hides the other two. For example, INITIALISATION with a Manual
     * paymentInitType shows the preparing-methods title, while any other or null type shows the
     * preparing title, which TRANSFORMATION_TO_PROCESSING and PROCESSING also use. SUCCESS falls
     * to the else branch and shows the processing title.
     */
    private fun showTextForState(state: PaymentLoadingState, animated: Boolean, paymentInitType: PaymentInitType? = null) {
        val textView = when (state) {
            PaymentLoadingState.INITIALISATION -> {
                when (paymentInitType) {
                    is PaymentInitType.Manual -> binding.lplPreparingMethodsTitleTextView
                    else -> binding.lplPreparingTitleTextView
                }
            }
            PaymentLoadingState.TRANSFORMATION_TO_PROCESSING,
            PaymentLoadingState.PROCESSING -> binding.lplPreparingTitleTextView
            else -> binding.lplProcessingTitleTextView
        }

        val textsToHide = listOf(
            binding.lplPreparingMethodsTitleTextView,
            binding.lplPreparingTitleTextView,
            binding.lplProcessingTitleTextView
        ).filter { it != textView }

        // 300 ms when animated, 0 ms otherwise.
        CommonAnimator(if (animated) 300L else 0L)
            .showViews(textView)
            .hideViews(false, textsToHide)
            .start()
    }

    fun isAnimating(): Boolean {
        return binding.lplAnimationView.isAnimating
    }

    fun setState(
        state: PaymentLoadingState,
        onAnimationEnd: LifecycleAwareCallback<Unit>?,
        animated: Boolean = true,
        paymentInitType: PaymentInitType? = null
    ) {
        // Clearing first keeps an earlier caller's callback from firing for this state's
        // animation.
        binding.lplAnimationView.removeAllAnimatorListeners()

        binding.lplAnimationView.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}
            // Fires only when the animation finishes; for looping states that happens only after
            // stopAtTheEndOfLoop turns repeating off, and a cancel does not trigger it.
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.onComplete(Unit)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        when (state) {
            PaymentLoadingState.INITIALISATION -> applyAnimation(true, MscoLottieAnimation.PAYMENT_INITIATION)
            PaymentLoadingState.TRANSFORMATION_TO_PROCESSING -> applyAnimation(false, MscoLottieAnimation.PAYMENT_TRANSITION_TO_PROCESSING)
            PaymentLoadingState.PROCESSING -> applyAnimation(true, MscoLottieAnimation.PAYMENT_PROCESSING)
            PaymentLoadingState.SUCCESS -> {
                // Tinting runs in the composition-ready callback so the value callbacks attach to
                // the success composition. The "**" wildcard matches layers named fill-circle and
                // border-color-circle at any depth, and SRC_ATOP recolours them with the success
                // colour on every frame.
                applyAnimation(false, MscoLottieAnimation.PAYMENT_SUCCESS) {
                    val success = ContextCompat.getColor(context, R.color.sc_success)

                    binding.lplAnimationView.addValueCallback(KeyPath("**", "fill-circle"), LottieProperty.COLOR_FILTER) { frameInfo ->
                        return@addValueCallback PorterDuffColorFilter(success, PorterDuff.Mode.SRC_ATOP)
                    }

                    binding.lplAnimationView.addValueCallback(KeyPath("**", "border-color-circle"), LottieProperty.COLOR_FILTER) { frameInfo ->
                        return@addValueCallback PorterDuffColorFilter(success, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }

        // The title changes immediately, before the new animation has loaded.
        showTextForState(state, animated, paymentInitType)

        currentState = state
    }

    /**
     * Replaces any callback registered by setState with onAnimationEnd.
     */
    fun stopAtTheEndOfLoop(onAnimationEnd: LifecycleAwareCallback<Unit>?) {

        binding.lplAnimationView.removeAllAnimatorListeners()

        binding.lplAnimationView.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.onComplete(Unit)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // With repeat count zero the running loop ends at its last frame instead of restarting,
        // which fires the listener above.
        binding.lplAnimationView.setRepeatCount(0)
    }
}
