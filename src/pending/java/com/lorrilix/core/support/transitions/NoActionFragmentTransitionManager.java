/*
 * A transition with no visible motion. Both animators have zero duration and no targets, so the
 * base class's end-action path runs without changing any view. The prepare and reset steps are
 * empty, and the raw superclass type leaves mFrom and mTo as plain Fragment and BaseFragment.
 */
package com.lorrilix.core.support.transitions;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;

import com.lorrilix.core.support.BaseFragment;

public class NoActionFragmentTransitionManager extends BaseFragmentTransitionManager {
    public NoActionFragmentTransitionManager(Fragment from, BaseFragment to) {
        super(from, to);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        // A zero length keeps the end action, and with it onVisible, on the normal path.
        return new AdditiveAnimator().setDuration(0L);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        return new AdditiveAnimator().setDuration(0L);
    }

    @Override
    protected void prepareAddAnimation() {

    }

    @Override
    protected void prepareRemovalAnimation() {
    }

    @Override
    protected void resetFromView() {

    }
}
