/*
 * Cross-fades between two fragment views by animating alpha. Adding fades the from view to 0 and
 * the to view to 1, and removing does the reverse. The prepare hooks set the starting alphas: the
 * to view begins hidden before adding, and the from view begins hidden before removal.
 * resetFromView sets the from view back to full opacity.
 */
package com.mineto.digital.msco.core.support.transitions;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.mineto.digital.msco.core.support.BaseFragment;

/**
 * Manages fragment transition from one fragment to another fragment as cross dissolve animation.
 */
public class CrossDissolveFragmentTransitionManager extends BaseFragmentTransitionManager<Fragment, BaseFragment> {

    public CrossDissolveFragmentTransitionManager(final Fragment from, final BaseFragment to) {
        super(from, to);
    }

    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        return new AdditiveAnimator().target(mFrom.getView())
                .alpha(0)
                .target(mTo.getView())
                .alpha(1);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        return new AdditiveAnimator().target(mTo.getView())
                .alpha(0)
                .target(mFrom.getView())
                .alpha(1);
    }

    @Override
    protected void prepareAddAnimation() {
        // The to view starts at 0 so the add animation fades it in rather than jumping from its
        // current alpha.
        mTo.getView().setAlpha(0);
    }

    @Override
    protected void resetFromView() {
        mFrom.getView().setAlpha(1);
    }

    @Override
    protected void prepareRemovalAnimation() {
        // Hiding the from view first lets the removal animation fade it from 0 back to 1.
        mFrom.getView().setAlpha(0);
    }
}
