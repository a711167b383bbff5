package com.lorrilix.core.support.transitions;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener;
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;

import com.lorrilix.core.support.BaseFragment;

/**
 * This class helps you manage a transition manager between two fragments that will run an animation.
 */
@SuppressWarnings({"rawtypes"})
public abstract class BaseFragmentTransitionManager<T extends Fragment, S extends BaseFragment> {
    protected final T mFrom;
    protected final S mTo;

    private boolean mAddAnimationRunning = false;
    private boolean mRemoveAnimationRunning = false;

    public BaseFragmentTransitionManager(T from, S to) {
        mFrom = from;
        mTo = to;
    }

    /**
     * Will run the add animation.
     *
     * @param onVisible A runnable that will run after the animation is finished and the animated property of the target fragment is reset.
     */
    @SuppressWarnings("unchecked")
    public final void animateAdd(@Nullable final Runnable onVisible) {
        // The body runs as the callback passed to mTo.onViewLoaded, so the target's views are read
        // only from inside it.
        mTo.onViewLoaded(view -> {
            // Starting states are set only when neither direction is running. If one is
            // mid-flight, the views hold in-between values, and the additive animator carries on
            // from those values instead of jumping back.
            if (!mRemoveAnimationRunning && !mAddAnimationRunning) {
                prepareAddAnimation();
            }

            // Set before start() so an animateRemove during this animation skips its own prepare
            // step.
            mAddAnimationRunning = true;

            createAddAnimation()
                    .addEndAction(finished -> {
                        mAddAnimationRunning = false;

                        // If a removal began meanwhile, it is animating the from views back.
                        // Resetting them here would override that animation.
                        if (!mRemoveAnimationRunning) {
                            resetFromView();
                        }

                        // Runs whether or not the animation finished or was cancelled.
                        if (onVisible != null) {
                            onVisible.run();
                        }
                    }).start();
        });
    }

    /**
     * Will run the removal animation.
     *
     * @param onAnimationEndListener Callback that will inform you if the animation has ended or was canceled
     */
    @SuppressWarnings("unchecked")
    public final void animateRemove(@Nullable final AnimationEndListener onAnimationEndListener) {
        // Same guard as in animateAdd, but this runs at once rather than waiting for a view
        // callback.
        if (!mAddAnimationRunning && !mRemoveAnimationRunning) {
            prepareRemovalAnimation();
        }

        mRemoveAnimationRunning = true;
        createRemoveAnimation()
                .addEndAction(finished -> {
                    // Cleared before the listener runs, so the listener already sees no removal
                    // running.
                    mRemoveAnimationRunning = false;

                    if (onAnimationEndListener != null) {
                        onAnimationEndListener.onAnimationEnd(finished);
                    }
                }).start();
    }

    /**
     * Will execute before the add animation is executed. You can create initial states here.
     */
    protected abstract void prepareAddAnimation();

    /**
     * Will execute before the removal animation is executed. You can create initial states here.
     */
    protected abstract void prepareRemovalAnimation();

    /**
     * Creates the animator that will run to show the target fragment.
     *
     * @return Animator
     */
    @SuppressWarnings("rawtypes")
    protected abstract SubclassableAdditiveViewAnimator<?> createAddAnimation();

    /**
     * Creates the animator that will run to remove the target fragment.
     *
     * @return Animator
     */
    protected abstract AdditiveAnimator createRemoveAnimation();

    /**
     * Will be executed after the add animation ended and the fragment is visible. You can reset your from view here.
     */
    protected abstract void resetFromView();

    /**
     * Returns true if the add animation is running.
     *
     * @return if add animation is running
     */
    protected boolean isAddAnimationRunning() {
        return mAddAnimationRunning;
    }

    /**
     * Returns true if the remove animation is running.
     *
     * @return if remove animation is running
     */
    protected boolean isRemoveAnimationRunning() {
        return mRemoveAnimationRunning;
    }
}
