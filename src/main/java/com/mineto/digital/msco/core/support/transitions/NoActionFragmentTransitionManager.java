/*
 * Performs a fragment transition with no visible effect. Both animations are zero-duration
 * animators with no targets, and the three view hooks are empty, so views keep whatever alpha and
 * translation they already have.
 */
package com.mineto.digital.msco.core.support.transitions;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.mineto.digital.msco.core.support.BaseFragment;

/**
 * Manages fragment transition from one fragment to another fragment without any effect.
 */
public class NoActionFragmentTransitionManager extends BaseFragmentTransitionManager {

    public NoActionFragmentTransitionManager(final Fragment from, final BaseFragment to) {
        super(from, to);
    }

    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        // No target or property is set, so running this animator changes no view.
        return new AdditiveAnimator().setDuration(0);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        return new AdditiveAnimator().setDuration(0);
    }

    @Override
    protected void prepareAddAnimation() {
    }

    @Override
    protected void resetFromView() {
    }

    @Override
    protected void prepareRemovalAnimation() {
    }
}
