/*
 * Cross-fades between two fragments: adding fades the source view to 0 while the target view fades
 * to 1, and removing swaps the two. The base class calls the prepare steps only when neither
 * animation is running, so an interrupted transition resumes from the current alpha values instead
 * of jumping.
 */
package com.lorrilix.core.support.transitions;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;

import com.lorrilix.core.support.BaseFragment;

public class CrossDissolveFragmentTransitionManager extends BaseFragmentTransitionManager<Fragment, BaseFragment> {

    public CrossDissolveFragmentTransitionManager(Fragment from, BaseFragment to) {
        super(from, to);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        return (AdditiveAnimator) new AdditiveAnimator().target(mFrom.getView())
                .alpha(0f)
                .target(mTo.getView())
                .alpha(1f);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        return new AdditiveAnimator().target(mTo.getView())
                .alpha(0f)
                .target(mFrom.getView())
                .alpha(1f);
    }

    @Override
    protected void prepareAddAnimation() {
        // The target starts fully transparent so the fade-in begins from 0.
        mTo.getView().setAlpha(0f);
    }

    @Override
    protected void prepareRemovalAnimation() {
        mFrom.getView().setAlpha(0f);
    }

    @Override
    protected void resetFromView() {
        mFrom.getView().setAlpha(1f);
    }
}
