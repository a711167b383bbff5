/*
 * Hosts the payment screens in one content container and animates them. addFragment either slides
 * in the first PaymentFragment with a background view sized to it, or, once the current fragment's
 * transitions finish, swaps in a fragment of a new class. closePayment fades everything out and
 * finishes the activity. currentFragment is the shared state: it picks the branch addFragment
 * takes and decides whose contentHeightUpdateLiveData drives the background height. Back and up
 * navigation never close the screen directly; both go to
 * PaymentViewModel.onRequestPaymentCancellation.
 */
package com.mineto.digital.msco.core.payment

import android.view.View
import androidx.activity.viewModels
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.MscoBaseActivity
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.transitions.BaseFragmentTransitionManager
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

abstract class PaymentActivity : MscoBaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    val viewModel: PaymentViewModel by viewModels()

    /**
     * Null until the first addFragment call, and that null is what selects the entrance-animation
     * branch.
     */
    protected var currentFragment: PaymentFragment? = null

    /*
        Shows the given fragment. The first fragment fades and slides in from the bottom together
        with the background view; later fragments are added once the pending transitions of the
        current one have finished and are animated by the transition manager.
        The background view follows the content height of the current fragment.
     */
    @JvmOverloads
    fun addFragment(
        fragment: PaymentFragment,
        backgroundView: View,
        customTransitionManager: PaymentFragmentTransitionManager? = null
    ) {
        currentFragment?.let { previousFragment ->
            if (previousFragment::class.java != fragment::class.java) {
                // Detaches the old fragment's height updates so they stop resizing the background
                // before the new fragment takes over.
                previousFragment.contentHeightUpdateLiveData.removeObservers(this)
                // The whole swap runs inside this callback, so the new fragment is only added
                // after the previous one's pending transitions end.
                previousFragment.finishPendingTransitions(LifecycleAwareCallback<Unit>(lifecycle) {
                    val transitionManager: BaseFragmentTransitionManager<*, *> = customTransitionManager
                            ?: PaymentFragmentTransitionManager(backgroundView, previousFragment, fragment)
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(0, 0, 0, 0)
                        .add(R.id.apContentLyt, fragment)
                        .commitAllowingStateLoss()

                    fragment.baseFragmentTransitionManager = transitionManager
                    // The old fragment is removed only when the add animation ends, and skipped if
                    // state is already saved.
                    transitionManager.animateAdd {
                        if (!supportFragmentManager.isStateSaved) {
                            supportFragmentManager.beginTransaction()
                                .remove(previousFragment)
                                .commitAllowingStateLoss()
                        }
                    }

                    currentFragment = fragment

                    this.currentFragment?.contentHeightUpdateLiveData?.observe(this@PaymentActivity) { newHeight ->
                        AdditiveAnimator.animate(backgroundView).height(newHeight).start()
                    }
                })
            }
        } ?: run {
            // commit followed by executePendingTransactions creates the fragment's view now, so
            // rootView can be used on the next lines.
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(0, 0)
                .add(R.id.apContentLyt, fragment)
                .commit()

            supportFragmentManager.executePendingTransactions()

            fragment.rootView.alpha = 0f
            // post waits for layout so height is known; e.g. an 800 px tall view starts
            // transparent and 800 px lower, then rises to 0.
            fragment.rootView.post {
                fragment.rootView.translationY = fragment.rootView.height.toFloat()

                // Measures at the laid-out width with unbounded height to get the full content
                // height, which becomes the background's height.
                fragment.rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(fragment.rootView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
                )

                backgroundView.layoutParams.height = fragment.rootView.measuredHeight
                backgroundView.translationY = fragment.rootView.height.toFloat()

                AdditiveAnimator.animate(fragment.rootView, backgroundView)
                    .alpha(1f)
                    .translationY(0f)
                    .start()
            }
            // Set outside post, so currentFragment is non-null as soon as this call returns, even
            // before the animation runs.
            currentFragment = fragment
            fragment.contentHeightUpdateLiveData?.observe(this) { newHeight ->
                AdditiveAnimator.animate(backgroundView).height(newHeight).start()
            }
        }
    }

    fun closePayment(backgroundProtectionView: View, contentLayout: View, fragmentsBackgroundView: View) {
        // Fades the protection view while the content and fragment background fade and drop by the
        // content height; only after that does the activity finish.
        AdditiveAnimator.animate(backgroundProtectionView).apply {
            alpha(0f)
            targets(
                *arrayOf(
                    contentLayout, fragmentsBackgroundView
                )
            ).alpha(0f).translationY(contentLayout.height.toFloat())
            addEndAction {
                finish()
                // Passing 0, 0 suppresses the window exit animation so only the animation above is
                // seen.
                overridePendingTransition(0, 0)
            }
        }.start()
    }

    /**
     * super is not called, so back never finishes the activity by itself.
     */
    override fun onBackPressed() {
        viewModel.onRequestPaymentCancellation()
    }

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onRequestPaymentCancellation()
        return true
    }

    fun showBackgroundProtection(backgroundProtectionView: View) {
        // Resetting to 0 makes every call fade from fully transparent to 0.7 over 250 ms.
        backgroundProtectionView.alpha = 0f
        AdditiveAnimator(250L).target(backgroundProtectionView)
            .alpha(0.7f)
            .start()
    }
}
