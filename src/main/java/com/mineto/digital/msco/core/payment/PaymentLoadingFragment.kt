/*
 * Shows a payment loading animation that follows the payment view model's state, and winds it down
 * before the payment screen disappears. Observing paymentState drives showLoading, which either
 * sets the loading view directly or chains three steps through lifecycle-aware callbacks: wait for
 * the loop to end, play the transformation, then settle in processing. finishPendingTransitions
 * either completes at once or plays the success state after the current loop.
 * doPaymentActivityDisappearanceTransition runs it first, then fades and slides the root view out.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.mineto.digital.msco.core.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.databinding.MscoFragmentPaymentLoadingBinding
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

class PaymentLoadingFragment() : PaymentFragment() {

    @Deprecated(
        "Passing the onSuccess callback to the PaymentLoadingFragment has no effect. You should remove the parameter.",
        level = DeprecationLevel.WARNING
    )
    /**
     * Kept for existing callers; the callback is discarded and construction goes straight to the
     * no-argument constructor.
     */
    constructor(onSuccess: (String, Boolean) -> Unit) : this()

    private var _binding: MscoFragmentPaymentLoadingBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so code that can run outside
     * that window checks _binding first.
     */
    private val binding: MscoFragmentPaymentLoadingBinding
        get() = _binding!!

    /**
     * Puts the loading view into the given state. The transformation to processing waits for the
     * current loop to end, then switches to processing once the transformation has settled.
     */
    private fun showLoading(paymentLoadingState: PaymentLoadingView.PaymentLoadingState) {
        when (paymentLoadingState) {
            PaymentLoadingView.PaymentLoadingState.INITIALISATION -> {
                binding.loadingView.setState(
                    PaymentLoadingView.PaymentLoadingState.INITIALISATION,
                    onAnimationEnd = null,
                    animated = false,
                    paymentInitType = paymentViewModel.getPaymentInitType()
                )
            }

            PaymentLoadingView.PaymentLoadingState.TRANSFORMATION_TO_PROCESSING -> {
                // The state change is deferred until the running loop finishes, so the loop is not
                // cut off mid-cycle; each nested step is wrapped with the fragment lifecycle.
                binding.loadingView.stopAtTheEndOfLoop(
                    LifecycleAwareCallback(
                        lifecycle
                    ) {
                        binding.loadingView.setState(
                            PaymentLoadingView.PaymentLoadingState.TRANSFORMATION_TO_PROCESSING,
                            LifecycleAwareCallback(
                                lifecycle
                            ) {
                                // Reached only from the transformation's end callback, so
                                // processing starts once the transformation has settled.
                                binding.loadingView.setState(
                                    PaymentLoadingView.PaymentLoadingState.PROCESSING,
                                    onAnimationEnd = null
                                )
                            }
                        )
                    }
                )
            }

            PaymentLoadingView.PaymentLoadingState.PROCESSING -> {
                // Jumps to processing without animation, used when there is no initialisation loop
                // to transform from.
                binding.loadingView.setState(
                    PaymentLoadingView.PaymentLoadingState.PROCESSING,
                    onAnimationEnd = null,
                    animated = false
                )
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paymentViewModel.paymentState.observe(viewLifecycleOwner, Observer { paymentState ->
            when (paymentState) {
                is InitPaymentState -> {
                    showLoading(PaymentLoadingView.PaymentLoadingState.INITIALISATION)
                }

                is ProcessingPaymentState -> {
                    // Only a view still in INITIALISATION plays the transformation; any other
                    // current state, such as one already PROCESSING, switches straight to
                    // processing.
                    if (binding.loadingView.currentState == PaymentLoadingView.PaymentLoadingState.INITIALISATION) {
                        showLoading(PaymentLoadingView.PaymentLoadingState.TRANSFORMATION_TO_PROCESSING)
                    } else {
                        showLoading(PaymentLoadingView.PaymentLoadingState.PROCESSING)
                    }
                }
                else -> Unit
            }
        })
    }

    override fun finishPendingTransitions(completion: LifecycleAwareCallback<Unit>) {
        // Early return if the activity is already gone, then there is no need to do any transition
        if (activity == null) {
            // The completion is still invoked so the caller's chain does not stall.
            completion.onComplete(Unit)
            return
        }

        // In error, payment type chooser or webview state, finish right away.
        if (paymentViewModel.paymentState.value is ErrorPaymentState ||
            paymentViewModel.paymentState.value is ShowPaymentTypeChooserPaymentState ||
            paymentViewModel.paymentState.value is DoPaymentInWebviewPaymentState
        ) {
            completion.onComplete(Unit)
            return
        }

        // After onDestroyView the binding is cleared, and reading binding here would throw.
        if (_binding == null) {
            completion.onComplete(Unit)
            return
        }

        // Without a running animation, finish right away; otherwise move into success at the end of
        // the loop and complete once that has settled.
        if (!binding.loadingView.isAnimating()) {
            completion.onComplete(Unit)
        } else {
            // Completion is delayed through two callbacks: first the loop ends, then the success
            // animation's end callback fires.
            binding.loadingView.stopAtTheEndOfLoop(LifecycleAwareCallback(lifecycle) {
                binding.loadingView.setState(
                    PaymentLoadingView.PaymentLoadingState.SUCCESS,
                    LifecycleAwareCallback(lifecycle) {
                        completion.onComplete(Unit)
                    }
                )
            })
        }
    }

    override fun doPaymentActivityDisappearanceTransition(
        fragmentBackgroundView: View,
        completion: LifecycleAwareCallback<Unit>
    ) {
        finishPendingTransitions(LifecycleAwareCallback(lifecycle) {
            // Stretches the background view to the full root view height. target then redirects
            // the remaining properties to this fragment's root view, fading it to zero alpha and
            // moving it 50dp down. The caller's completion fires from the end action.
            AdditiveAnimator.animate(fragmentBackgroundView)
                .height(fragmentBackgroundView.rootView.height)
                .target(this.rootView)
                .alpha(0f)
                .translationY(DpConverter.convertDpToPx(50f, requireContext()).toFloat())
                .addEndAction { completion.onComplete(Unit) }
                .start()
        })
    }

    override fun onTrackScreen() {
        // Deliberately records no screen-tracking event for this fragment.
        return
    }

    override val rootView: View get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = MscoFragmentPaymentLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
