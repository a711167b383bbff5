/*
 * Fades the scanner fragment's root view in when it is added and out when it is removed.
 * prepareAddAnimation sets the alpha to 0 first, and the add animation then fades it to 1 over 200
 * ms after a 70 ms delay. Removal fades from the current alpha down to 0 over 200 ms. Only the
 * incoming scanner view is animated; the from fragment is left unchanged.
 */
package com.lorrilix.core.voucher.scanner

import androidx.fragment.app.Fragment
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager

class VoucherScannerFragmentTransitionManager(
        from: Fragment?,
        to: VoucherScannerFragment
) : BaseFragmentTransitionManager<Fragment?, VoucherScannerFragment>(from, to) {

    override fun resetFromView() {}

    override fun prepareAddAnimation() {
        mTo.rootView.apply {
            // Needs to run before the add animation starts, so the view does not show at full
            // opacity before the fade begins.
            alpha = 0f
        }
    }

    override fun prepareRemovalAnimation() {}

    override fun createAddAnimation(): SubclassableAdditiveViewAnimator<*> {
        return AdditiveAnimator(200)
                .setStartDelay(70)
                .target(mTo.rootView)
                .alpha(1f)
    }

    override fun createRemoveAnimation(): AdditiveAnimator {
        return AdditiveAnimator(200)
                .target(mTo.rootView)
                .alpha(0f) as AdditiveAnimator
    }
}
