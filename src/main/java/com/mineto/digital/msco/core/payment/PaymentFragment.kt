/*
 * Base class for payment screens that share one activity-scoped PaymentViewModel and report how
 * tall their content wants to be. Subclasses post new heights through the mutable LiveData, and
 * observers read them through the read-only one. The default transition hooks finish at once, or
 * fade the root view out while sliding it down 50dp before calling the completion.
 */
package com.mineto.digital.msco.core.payment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.support.BaseFragment
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

abstract class PaymentFragment: BaseFragment() {

    /**
     * Scoped to the hosting activity, so every payment fragment in that activity gets the same
     * instance.
     */
    protected val paymentViewModel: PaymentViewModel by activityViewModels()

    open val contentHeight: Int
        get() {
            // Width is fixed at the current width and height is unspecified, so measuredHeight is
            // the height the content needs at that width, not its current laid-out height.
            rootView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    rootView.width, View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.UNSPECIFIED
            )
            return rootView.measuredHeight
        }

    protected val mutableContentHeightUpdateLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Same object as the mutable field, exposed read-only so only subclasses can post values.
     */
    val contentHeightUpdateLiveData: LiveData<Int> by lazy { mutableContentHeightUpdateLiveData }

    open fun finishPendingTransitions(completion: LifecycleAwareCallback<Unit>) {
        // Nothing is pending by default, so the callback runs synchronously.
        completion.onComplete(Unit)
    }

    open fun doPaymentActivityDisappearanceTransition(
        fragmentBackgroundView: View,
        completion: LifecycleAwareCallback<Unit>
    ) {
        val translationValue = DpConverter.convertDpToPx(50f, requireContext())
        AdditiveAnimator.animate(rootView)
            .alpha(0f)
            .translationY(translationValue.toFloat())
            .addEndAction {
                // Runs only after the fade and slide have finished.
                completion.onComplete(Unit)
            }
            .start()
    }

}
