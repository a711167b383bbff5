package com.lorrilix.util.animation

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

import com.lorrilix.util.animation.interpolator.EaseInOutPathInterpolator

/**
 * An animation that controls the progress of
 * a progress bar.
 */
class ProgressBarAnimation
/**
 * Initialize the animation
 */
(
        /**
         * The progress bar that will be animated.
         */
        private val mProgressBar: ProgressBar,
        /**
         * The full duration of a transition over the whole range of the progress bar.
         */
        fullDuration: Long) : Animation() {

    private var mFrom: Int = 0
    private var mTo: Int = 0
    private val mStepDuration : Long

    init {
        // Time per progress unit, truncated: fullDuration 1000 with max 100 gives 10 ms. max must
        // be positive.
        this.mStepDuration = fullDuration / mProgressBar.max
        interpolator = EaseInOutPathInterpolator()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        mProgressBar.progress = (mFrom + (mTo - mFrom) * interpolatedTime).toInt()
    }

    /**
     * Set the new progress that this animation should
     * go to.
     *
     * @param progress The progress that should be
     * displayed by the end of this
     * animation.
     */
    fun setProgress(progress: Int) {
        var progress = progress
        // Clamp the target to the range 0 to max.
        if (progress < 0) {
            progress = 0
        }
        if (progress > mProgressBar.max) {
            progress = mProgressBar.max
        }
        this.mTo = progress
        // Start from the currently shown progress so a new target set mid-animation continues
        // without a jump.
        this.mFrom = mProgressBar.progress

        // Duration grows with distance: 30 to 70 at 10 ms per step takes 400 ms, and an unchanged
        // value takes 0.
        duration = mStepDuration * Math.abs(mTo - mFrom)
        mProgressBar.startAnimation(this)
    }
}
