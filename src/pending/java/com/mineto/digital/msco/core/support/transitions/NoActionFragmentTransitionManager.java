package com.mineto.digital.msco.core.support.transitions;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.a0_2;
import at.wirecube.additiveanimations.additive_animator.f_2;

import com.mineto.digital.msco.core.support.BaseFragment;

/**
 * Manages fragment transition from one fragment to another fragment without any effect.
 */
public class NoActionFragmentTransitionManager extends BaseFragmentTransitionManager {

    public NoActionFragmentTransitionManager(final Fragment from, final BaseFragment to) {
        super(from, to);
    }

    @Override
    protected a0_2 createAddAnimation() {
        // A zero duration keeps the shared transition flow but applies everything at once, and no
        // view is targeted.
        return new f_2().setDuration(0);
    }

    @Override
    protected f_2 createRemoveAnimation() {
        return new f_2().setDuration(0);
    }

    /**
     * There is nothing to prepare or reset, since no view property is changed.
     */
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
