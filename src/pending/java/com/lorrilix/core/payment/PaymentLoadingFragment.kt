/*
 * Shows the payment loading animation and drives it from the payment state held by the
 * activity-scoped PaymentViewModel. onViewCreated observes that state and maps init and processing
 * states to loading states. showLoading applies them to the loading view, chaining
 * stop-at-loop-end, transformation and processing through lifecycle-aware callbacks.
 * finishPendingTransitions lets a running animation end on SUCCESS before signalling completion,
 * and the disappearance transition waits for it before animating the root view out.
 */
package com.lorrilix.core.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import at.wirecube.additiveanimations.additive_animator.f_2
import at.wirecube.additiveanimations.additive_animator.i_2
import com.lorrilix.core.payment.PaymentLoadingView.PaymentLoadingState
import com.lorrilix.core.support.ui.helper.DpConverter
import com.lorrilix.util.util.LifecycleAwareCallback
import databinding.PaymentLoadingBinding

/**
 * The fragment displays the payment loading animation according to the current payment state.
 */
class PaymentLoadingFragment() : PaymentFragment() {

    private var _binding: PaymentLoadingBinding? = null
    /**
     * Non-null only after onCreateView has set _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment reads the same payment state as other
     * fragments of that activity.
     */
    private val viewModel: PaymentViewModel by activityViewModels()

    @Deprecated(
        message = "Passing the onSuccess callback to the PaymentLoadingFragment has no effect. You should remove the parameter."
    )
    constructor(onSuccess: (id: String, orderDownloaded: Boolean) -> Unit) : this()

    override val rootView: View
        get() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PaymentLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so updates stop once the view is destroyed; states other
        // than init and processing are ignored here.
        viewModel.paymentState.observe(viewLifecycleOwner, object : Observer<PaymentState> {
            override fun onChanged(state: PaymentState) {
                if (state is InitPaymentState) {
                    showLoading(PaymentLoadingState.INITIALISATION)
                } else if (state is ProcessingPaymentState) {
                    // An InitPaymentState followed by a ProcessingPaymentState finds the view in
                    // INITIALISATION and plays the transformation; a processing state arriving in
                    // any other view state switches straight to PROCESSING.
                    if (binding.loadingView.currentState == PaymentLoadingState.INITIALISATION) {
                        showLoading(PaymentLoadingState.TRANSFORMATION_TO_PROCESSING)
                    } else {
                        showLoading(PaymentLoadingState.PROCESSING)
                    }
                }
            }
        })
    }

    /**
     * Only the three states below are applied; any other value, such as SUCCESS, does nothing.
     */
    private fun showLoading(paymentLoadingState: PaymentLoadingState) {
        when (paymentLoadingState) {
            PaymentLoadingState.INITIALISATION -> binding.loadingView.setState(PaymentLoadingState.INITIALISATION, null, false)
            PaymentLoadingState.PROCESSING -> binding.loadingView.setState(PaymentLoadingState.PROCESSING, null, false)
            PaymentLoadingState.TRANSFORMATION_TO_PROCESSING -> {
                // Let the current loop finish, play the transformation, then continue with processing
                binding.loadingView.stopAtTheEndOfLoop(LifecycleAwareCallback(lifecycle) {
                    // Runs only after the current loop has ended, and PROCESSING is set only from
                    // the transformation's completion callback, so each step starts from the
                    // previous step's callback.
                    binding.loadingView.setState(
                        PaymentLoadingState.TRANSFORMATION_TO_PROCESSING,
                        LifecycleAwareCallback(lifecycle) {
                            binding.loadingView.setState(PaymentLoadingState.PROCESSING, null)
                        })
                })
            }
            else -> {}
        }
    }

    override fun onTrackScreen() {
    }

    override fun doPaymentActivityDisappearanceTransition(
        fragmentBackgroundView: View,
        completion: LifecycleAwareCallback<Unit>
    ) {
        // Waits for any pending loading transition first; completion is signalled only from the
        // animation's end action, not when it starts.
        finishPendingTransitions(LifecycleAwareCallback(lifecycle) {
            f_2.p(fragmentBackgroundView)
                .height(fragmentBackgroundView.rootView.height)
                .target(rootView)
                .alpha(0f)
                .translationY(DpConverter.convertDpToPx(50f, requireContext()))
                .addEndAction(object : i_2 {
                    override fun onAnimationEnd(finished: Boolean) {
                        completion.onComplete(Unit)
                    }
                }).start()
        })
    }

    /**
     * Error, type-chooser and webview states complete at once, as does an idle loading view (a
     * null state also reaches the animation check); otherwise the current loop finishes, SUCCESS
     * plays, and completion fires from its callback.
     */
    override fun finishPendingTransitions(completion: LifecycleAwareCallback<Unit>) {
        //Check for finish success transition
        if (viewModel.paymentState.value is ErrorPaymentState || viewModel.paymentState.value is ShowPaymentTypeChooserPaymentState
            || viewModel.paymentState.value is DoPaymentInWebviewPaymentState
        ) {
            completion.onComplete(Unit)
        } else {
            if (binding.loadingView.isAnimating.not()) {
                completion.onComplete(Unit)
            } else {
                binding.loadingView.stopAtTheEndOfLoop(LifecycleAwareCallback(lifecycle) {
                    binding.loadingView.setState(PaymentLoadingState.SUCCESS, LifecycleAwareCallback(lifecycle) {
                        completion.onComplete(Unit)
                    })
                })
            }
        }
    }
}
