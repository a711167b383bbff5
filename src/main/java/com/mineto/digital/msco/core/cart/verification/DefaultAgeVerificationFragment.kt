/*
 * Shows an age-verification screen: it draws a barcode or QR code from params.codeContent and
 * plays an intro Lottie animation that hands over to a looping loading animation. When
 * onStateChanged reports SUCCESS or FAILURE, it swaps to the matching result. The two animation
 * views take turns, each listener hiding its own view and starting the other, so a result waits
 * for the loop's next repeat before its one-time animation plays. After each result, the content
 * height is posted to mutableContentHeightUpdateLiveData after a delay. All view work goes through
 * the binding assigned in onCreateView.
 */
package com.mineto.digital.msco.core.cart.verification

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.airbnb.lottie.LottieDrawable
import com.google.zxing.BarcodeFormat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentAgeVerificationBinding
import com.mineto.digital.msco.core.style.MscoLottieAnimation
import com.mineto.digital.msco.core.style.MscoLottieAnimationProvider
import com.mineto.digital.msco.core.support.ScreenBrightnessLifecycleObserver
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.CodeGenerationUtils
import com.mineto.digital.msco.util.util.VibrationUtils
import com.mineto.digital.msco.util.util.viewLifecycleValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Concrete age-verification sheet; callers get instances through newInstance so that params is set
 * before onViewCreated reads it.
 */
class DefaultAgeVerificationFragment : AgeVerificationFragment() {

    /**
     * Assigned in onCreateView; every other method reaches the views through it, so none of them
     * may run before the view exists.
     */
    private var binding: MscoFragmentAgeVerificationBinding by viewLifecycleValues()

    /**
     * Lazy because resources need an attached fragment; read once by the barcode coroutine and
     * used for both width and height, so the code bitmap is square, e.g. a 180.6px dimension
     * becomes 180 by truncation.
     */
    private val codeBitmapSize by lazy {
        resources.getDimension(R.dimen.sc_age_verification_code_size).toInt()
    }

    override val rootView: LinearLayout
        get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LinearLayout {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        binding = MscoFragmentAgeVerificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Only queues the failure result: texts change at once, but the failure animation starts on
     * the loading loop's next repeat, so the loop is never cut mid-cycle.
     */
    private fun showFailure() {
        with(binding) {
            // Must come before the visibility changes below so the transition captures the start
            // state and animates them.
            TransitionManager.beginDelayedTransition(root)

            lavCode.isVisible = false
            lavInitialText.isVisible = false

            with(lavStateText) {
                setText(R.string.sc_age_verification_declined_message)
                isVisible = true
            }

            // Loads the failure animation into the one-time view without playing it; playAnimation
            // runs in the repeat callback.
            lavOneTimeAnimation.setAnimation(MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.AGE_VERIFICATION_FAILURE))

            with(lavLoopingAnimation) {
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    // Fires at the end of a loading cycle; cancelling and removing listeners makes
                    // this handoff run once even though repeatCount is INFINITE.
                    override fun onAnimationRepeat(animation: Animator) {
                        cancelAnimation()
                        removeAllAnimatorListeners()
                        // INVISIBLE rather than GONE keeps the loop's layout slot, so the
                        // surrounding views do not shift.
                        isInvisible = true

                        binding.lavOneTimeAnimation.isVisible = true

                        binding.lavOneTimeAnimation.playAnimation()

                        // Vibrates 300 ms after the failure animation starts; the context check
                        // skips it if the fragment has detached meanwhile.
                        Handler(Looper.getMainLooper()).postDelayed({
                            context?.let { VibrationUtils.errorVibrate(it) }
                        }, 300L)
                    }
                })
            }
        }

        // Publish the content height once the transition has run
        val heightAfterTransition = contentHeight

        // contentHeight was read when showFailure ran; the delayed post only publishes that
        // captured number 375 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            mutableContentHeightUpdateLiveData.value = heightAfterTransition
        }, 375L)
    }

    /**
     * Same handoff as showFailure, plus a continue-payment button and a listener that runs the
     * biometric setup check after the success animation.
     */
    private fun showSuccess() {
        with(binding) {
            TransitionManager.beginDelayedTransition(root)

            lavCode.isVisible = false
            lavInitialText.isVisible = false

            with(lavStateText) {
                setText(R.string.sc_age_verification_success)
                isVisible = true
            }

            with(lavPayNowButton) {
                setText(R.string.sc_age_verification_continue_payment)
                isVisible = true
            }

            lavOneTimeAnimation.setAnimation(
                MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.AGE_VERIFICATION_SUCCESS),
            )

            // Doubling speed halves the success animation's run time, e.g. a 2 s clip takes 1 s,
            // so the biometric setup or enrollment hint follows sooner.
            if (
                ageVerificationViewModel
                    .shouldShowBiometricAuthenticationSetup || shouldShowBiometricAuthenticationEnrollmentHint
            ) {
                binding.lavOneTimeAnimation.speed = 2f
            }

            with(lavLoopingAnimation) {
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) { }

                    override fun onAnimationEnd(animation: Animator) { }

                    override fun onAnimationCancel(animation: Animator) { }

                    override fun onAnimationRepeat(animation: Animator) {
                        cancelAnimation()
                        removeAllAnimatorListeners()
                        isInvisible = true

                        binding.lavOneTimeAnimation.isVisible = true
                        binding
                            .lavOneTimeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) { }

                                // Runs once the one-time success animation completes, not at the
                                // moment the state changes.
                                override fun onAnimationEnd(animation: Animator) {
                                    showBiometricAuthenticationSetupIfNeeded()
                                }

                                override fun onAnimationCancel(animation: Animator) { }

                                override fun onAnimationRepeat(animation: Animator) { }
                            })
                        binding.lavOneTimeAnimation.playAnimation()

                        Handler(Looper.getMainLooper()).postDelayed({
                            context?.let { VibrationUtils.confirmVibrate(it) }
                        }, 300L)
                    }
                })
            }
        }

        // Publish the content height once the transition has run
        val heightAfterTransition = contentHeight

        // As in showFailure, the height published here is the value captured before the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            mutableContentHeightUpdateLiveData.value = heightAfterTransition
        }, 375L)
    }

    /**
     * Only SUCCESS and FAILURE change the screen; every other state is ignored.
     */
    override fun onStateChanged(state: State) {
        when (state) {
            State.SUCCESS -> showSuccess()
            State.FAILURE -> showFailure()
            else -> { }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observer bound to the view lifecycle; the activity is passed through a WeakReference.
        viewLifecycleOwner.lifecycle.addObserver(ScreenBrightnessLifecycleObserver(WeakReference(activity)))

        // Bottom padding adds the navigation bar height, e.g. 16px padding with a 48px bar gives
        // 64px. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            with(
                binding.ageVerificationParent,
            ) {
                val padding = this@DefaultAgeVerificationFragment.resources
                    .getDimension(R.dimen.sc_default_padding).toInt()
                val paddingDouble = this@DefaultAgeVerificationFragment.resources
                    .getDimension(R.dimen.sc_double_default_padding).toInt()
                this.setPadding(
                    padding,
                    paddingDouble,
                    padding,
                    insets.bottom + padding,
                )
            }

            windowInsets
        }

        with(binding) {
            // The frame is the background and the code is the image, so the frame shows even while
            // the code is not yet drawn.
            with(lavCode) {
                setBackgroundResource(
                    MscoImageProvider.instance
                        .getImageResId(MscoImage.PAY_AT_CASH_REGISTER_SCANNED_CODE_FRAME),
                )
            }

            with(lavCloseButton) {
                setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)

                // Closing goes through dismiss, so the close button ends the sheet in any state.
                setOnClickListener { dismiss() }
            }

            with(lavPayNowButton) {
                setOnClickListener { resumePaymentAfterAgeVerificationSuccess() }
            }

            // The loop starts hidden and idle; the intro's end callback makes it visible and plays
            // it.
            with(lavLoopingAnimation) {
                setAnimation(
                    MscoLottieAnimationProvider
                        .getAnimationResId(MscoLottieAnimation.AGE_VERIFICATION_LOADING),
                )
                repeatCount = LottieDrawable.INFINITE

                isInvisible = true
            }

            with(lavOneTimeAnimation) {
                setAnimation(
                    MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.AGE_VERIFICATION_INITIAL),
                )

                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) { }

                    // Hands the screen from the intro to the loading loop, then tries biometric
                    // authentication.
                    override fun onAnimationEnd(animation: Animator) {
                        // Without this, the later success or failure playAnimation on this same
                        // view would rerun the handoff when it ends, hiding the result and
                        // restarting the loop.
                        removeAllAnimatorListeners()
                        isInvisible = true

                        binding.lavLoopingAnimation.isVisible = true

                        binding.lavLoopingAnimation.playAnimation()

                        showBiometricAuthenticationIfPossible()
                    }

                    override fun onAnimationCancel(animation: Animator) { }

                    override fun onAnimationRepeat(animation: Animator) { }
                })

                // Starts the intro at once, in parallel with the barcode being generated below.
                playAnimation()
            }
        }

        // Generates the code as QR when params.useQrCode is set and as CODE_128 otherwise, at
        // codeBitmapSize on both sides; the result is cast to a nullable BitmapDrawable.
        lifecycleScope.launch {
            val code = CodeGenerationUtils.createBarcodeBitmapDrawable(
                requireContext(),
                params.codeContent,
                if (params.useQrCode) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128,
                false,
                codeBitmapSize,
                codeBitmapSize,
            ) as BitmapDrawable?

            withContext(Dispatchers.Main.immediate) {
                // A drawable fades the code view in; a null result keeps the view invisible but
                // still holding its space.
                if (code != null) {
                    binding.lavCode.setImageDrawable(code)

                    AdditiveAnimator.animate(binding.lavCode)
                        .fadeVisibility(View.VISIBLE)
                        .start()
                } else {
                    binding.lavCode.isInvisible = true
                }
            }
        }
    }

    companion object {

        /**
         * Sets params on the new fragment before it is shown; onViewCreated reads codeContent and
         * useQrCode from it.
         */
        fun newInstance(params: AgeVerificationFragmentParams): DefaultAgeVerificationFragment {
            return DefaultAgeVerificationFragment().apply {
                this.params = params
            }
        }
    }
}
