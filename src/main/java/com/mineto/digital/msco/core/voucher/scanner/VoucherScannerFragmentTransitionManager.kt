/*
 * Fades the scanner's root view in when it is added and out when it is removed, using
 * AdditiveAnimator through the hooks of BaseFragmentTransitionManager.
 */
package com.mineto.digital.msco.core.voucher.scanner

import androidx.fragment.app.Fragment
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.support.transitions.BaseFragmentTransitionManager

/**
 * Times are in milliseconds: the fade-in lasts 200 after a 70 delay, and the fade-out lasts 200
 * with no delay.
 */
private const val ADD_ANIMATION_DURATION: Long = 200
private const val ADD_ANIMATION_DELAY: Long = 70
private const val REMOVE_ANIMATION_DURATION: Long = 200

class VoucherScannerFragmentTransitionManager(
    from: Fragment?,
    to: VoucherScannerFragment
) : BaseFragmentTransitionManager<Fragment, VoucherScannerFragment>(from, to) {

    override fun prepareAddAnimation() {
        // Starting at alpha zero keeps the view hidden during the start delay.
        mTo.rootView.alpha = 0.0f
    }

    override fun createAddAnimation(): SubclassableAdditiveViewAnimator<*> {
        return AdditiveAnimator(ADD_ANIMATION_DURATION)
            .setStartDelay(ADD_ANIMATION_DELAY).target(mTo.rootView).alpha(1.0f)
    }

    override fun prepareRemovalAnimation() {
    }

    override fun createRemoveAnimation(): AdditiveAnimator {
        // Fades from the current alpha to zero, so removal needs no preparation.
        return AdditiveAnimator(REMOVE_ANIMATION_DURATION).target(mTo.rootView)
            .alpha(0.0f)
    }

    override fun resetFromView() {
        // empty
    }

}
