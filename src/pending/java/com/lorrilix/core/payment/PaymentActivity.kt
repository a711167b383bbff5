/*
 * Base activity for the payment flow. It swaps PaymentFragments in one container with animated
 * transitions, and it turns back and up navigation into cancellation requests to the shared
 * PaymentViewModel. addFragment tracks the shown fragment in currentFragment. The first fragment
 * slides up together with its background view. Each later fragment waits for the old fragment's
 * pending transitions, then animates in through a transition manager that removes the old fragment
 * afterwards. closePayment animates everything out before finishing.
 */
package com.lorrilix.core.payment

import android.view.View

import androidx.activity.viewModels

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.lorrilix.core.R
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager
import com.lorrilix.util.util.LifecycleAwareCallback

abstract class PaymentActivity : LorrilixBaseActivity() {

    protected var currentFragment: PaymentFragment? = null

    /**
     * The view model is created lazily and scoped to this activity; viewModel resolves it on first
     * access.
     */
    private val viewModelDelegate = viewModels<PaymentViewModel>()
    val viewModel
        get() = viewModelDelegate.value

    /**
     * Back and up never finish directly; both only send a cancellation request.
     */
    override fun onBackPressed() {
        viewModel.onRequestPaymentCancellation()
    }

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onRequestPaymentCancellation()
        return true
    }

    /**
     * Fades the view from transparent to 70% opaque over 250 ms.
     */
    fun showBackgroundProtection(backgroundProtectionView: View) {
        backgroundProtectionView.alpha = 0f
        AdditiveAnimator(250).target(backgroundProtectionView).alpha(0.7f).start()
    }

    /**
     * JvmOverloads gives Java callers a variant without customTransitionManager.
     */
    @JvmOverloads
    fun addFragment(fragment: PaymentFragment, backgroundView: View, customTransitionManager: PaymentFragmentTransitionManager? = null) {
        if (currentFragment != null) {
            // A fragment of the same class as the current one is ignored, even if it is a
            // different instance.
            if (currentFragment!!::class == fragment::class) {
                return
            }
            val fragmentToBeRemoved = currentFragment
            // The swap runs only after the old fragment's pending transitions finish, through a
            // callback bound to the activity lifecycle.
            fragmentToBeRemoved!!.finishPendingTransitions(LifecycleAwareCallback(lifecycle) {
                // Without a custom manager, a default one is built from the background view and
                // both fragments.
                val transitionManager = customTransitionManager
                        ?: PaymentFragmentTransitionManager(backgroundView, fragmentToBeRemoved, fragment)

                // new fragment is added, do custom animations
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(0, 0, 0, 0)
                        .add(R.id.paymentContainer, fragment)
                        .commitAllowingStateLoss()

                fragment.baseFragmentTransitionManager = transitionManager

                transitionManager.animateAdd(Runnable {
                    // the previous fragment is only removed while the state is not saved
                    if (!supportFragmentManager.isStateSaved) {
                        supportFragmentManager.beginTransaction()
                                .remove(fragmentToBeRemoved)
                                .commitAllowingStateLoss()
                    }
                })

                // currentFragment changes only inside this callback, so a second call made before
                // the callback runs still compares against the old fragment.
                currentFragment = fragment
            })
        } else {
            // No animation on the very first fragment
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(0, 0)
                    .add(R.id.paymentContainer, fragment)
                    .commit()
            // Runs the add at once so the fragment's rootView exists for the steps below.
            supportFragmentManager.executePendingTransactions()

            // The view stays invisible until the posted block has moved it into its start
            // position.
            fragment.rootView.alpha = 0f
            // post waits for layout so height is known; a 600 px view starts at translationY 600
            // and animates up to 0.
            fragment.rootView.post {
                        fragment.rootView.translationY = fragment.rootView.height.toFloat()
                        // Exact width with an unspecified height (spec 0) gives the content's
                        // natural height, which sizes the background view.
                        fragment.rootView.measure(
                                View.MeasureSpec.makeMeasureSpec(fragment.rootView.width, View.MeasureSpec.EXACTLY), 0)
                        backgroundView.layoutParams.height = fragment.rootView.measuredHeight
                        backgroundView.translationY = fragment.rootView.height.toFloat()
                        AdditiveAnimator.animate(fragment.rootView, backgroundView)
                                .alpha(1f)
                                .translationY(0f)
                                .start()
            }

            currentFragment = fragment
        }
    }

    /**
     * Fades out the protection view, and fades contentLayout and fragmentsBackgroundView while
     * sliding them down by contentLayout's height; the activity finishes only when the animation
     * ends.
     */
    fun closePayment(backgroundProtectionView: View, contentLayout: View, fragmentsBackgroundView: View) {
        AdditiveAnimator.animate(backgroundProtectionView)
                .alpha(0f)
                .targets(contentLayout, fragmentsBackgroundView)
                .alpha(0f)
                .translationY(contentLayout.height.toFloat())
                .addEndAction(object : AnimationEndListener() {
                    override fun onAnimationEnd(finished: Boolean) {
                        finish()
                        // Zero resources suppress the window exit animation, since the views have
                        // already animated out.
                        overridePendingTransition(0, 0)
                    }
                }).start()
    }
}
