package com.mineto.digital.msco.core.support.transitions

import androidx.fragment.app.Fragment
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.mineto.digital.msco.core.support.BaseFragment

/**
 * Manages the animation between two fragments
 */
abstract class BaseFragmentTransitionManager<T : Fragment, S : BaseFragment>(@JvmField protected val mFrom: T?, @JvmField protected val mTo: S) {

    private var isAddAnimationRunning: Boolean = false
    private var isRemoveAnimationRunning: Boolean = false

    fun animateAdd(completion: Runnable?) {
        // The add animation waits until the target fragment's view is loaded.
        mTo.onViewLoaded {
            // Preparing only when nothing is running keeps a view that is mid-animation in place.
            // It is not snapped back to its start state.
            if (!isRemoveAnimationRunning && !isAddAnimationRunning) {
                prepareAddAnimation()
            }
            // This flag is set before start, so an animateRemove called meanwhile skips its own
            // preparation.
            isAddAnimationRunning = true
            createAddAnimation()
                    .addEndAction {
                        isAddAnimationRunning = false
                        if (!isRemoveAnimationRunning) {
                            // The from view is not reset while a remove animation started during
                            // the add is still running.
                            resetFromView()
                        }
                        completion?.run()
                    }
                    .start()
        }
    }

    fun animateRemove(endListener: AnimationEndListener?) {
        // This mirrors animateAdd: a running add or remove suppresses preparation.
        if (!isAddAnimationRunning && !isRemoveAnimationRunning) {
            prepareRemovalAnimation()
        }
        isRemoveAnimationRunning = true
        createRemoveAnimation()
                .addEndAction {
                    isRemoveAnimationRunning = false
                    endListener?.onAnimationEnd(it)
                }
                .start()
    }

    /**
     * Prepares remove animation.
     */
    protected abstract fun prepareRemovalAnimation()

    /**
     * Prepares add animation.
     */
    protected abstract fun prepareAddAnimation()

    /**
     * Creates remove animation.
     * Should be called after prepareRemovalAnimation
     *
     * @return Animation
     */
    protected abstract fun createRemoveAnimation(): AdditiveAnimator

    /**
     * Creates add animation.
     * Should be called after prepareAddAnimation
     *
     * @return Animation
     */
    protected abstract fun createAddAnimation(): SubclassableAdditiveViewAnimator<*>

    /**
     * Resets the from view after the add animation finished, unless a remove animation is running.
     */
    protected abstract fun resetFromView()
}
