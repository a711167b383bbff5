/*
 * A touch listener that drags the view along one axis with the finger, optionally fading it, and
 * on release either animates it off screen and calls onDismiss or springs it back. ACTION_DOWN
 * records the start and last raw positions; each ACTION_MOVE turns the change since the previous
 * event into an additive translation and stores that change in mDiffX or mDiffY. ACTION_UP
 * combines that last change with the animation's target translation to choose between dismiss and
 * spring-back. A touch that never strays past a tolerance and ends inside the view's bounds shrunk
 * by clickInsets is reported through onClick instead.
 */
package com.mineto.digital.msco.util.view

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.animation.AnimationUtils
import com.mineto.digital.msco.util.animation.interpolator.SpringInterpolator
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * clickInsets shrinks the tappable area from each edge; with the default zero Rect the whole view
 * counts.
 */
abstract class OnSwipeToDismissListener(
    val view: View,
    val direction: SwipeDirection = SwipeDirection.HORIZONTAL,
    val fadeOutConfig: FadeOutConfig,
    private val clickInsets: Rect = Rect(0, 0, 0, 0)
) : View.OnTouchListener {

    enum class SwipeDirection { HORIZONTAL, UP, DOWN }

    /**
     * Cleared once the finger strays more than the click tolerance from the start point; a release
     * is treated as a tap only while this is still true.
     */
    private var mIsTapPossible = false
    /**
     * Holds the change of the most recent move event, not the total drag; ACTION_UP uses its sign
     * as the swipe direction, and it is reset to 0 after each gesture.
     */
    private var mDiffX = 0f
    private var mDiffY = 0f
    /**
     * The start position serves the tap tolerance check and the last position the per-event
     * deltas, both in raw screen coordinates, because the view moves under the finger and
     * view-local coordinates would shift with it.
     */
    private var mStartX = 0f
    private var mStartY = 0f
    private var mLastX = 0f
    private var mLastY = 0f

    abstract fun onDismiss()
    abstract fun onClick()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mStartX = event.rawX
                mStartY = event.rawY
                mLastX = mStartX
                mLastY = mStartY
                mIsTapPossible = true
                // Pressed state and hotspot let the background's ripple follow the finger.
                view.isPressed = true
                view.drawableHotspotChanged(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                val dismissResetDuration = 300L
                val animator = AdditiveAnimator.animate(view).setDuration(dismissResetDuration)
                // View bounds in local coordinates shrunk by clickInsets; a 200-wide view with
                // left and right insets of 20 accepts taps at x from 20 up to but not including
                // 180.
                val dismissRect =
                    Rect(
                        clickInsets.left,
                        clickInsets.top,
                        view.width - clickInsets.right,
                        view.height - clickInsets.bottom
                    )
                var callDismiss = false

                // A tap still falls through to the spring-back animation below, since callDismiss
                // stays false.
                if (mIsTapPossible && dismissRect.contains(event.x.toInt(), event.y.toInt())) {
                    onClick()
                } else {
                    val currentDiff = if (direction == SwipeDirection.HORIZONTAL) mDiffX else mDiffY
                    // Reads the target of the running additive animations rather than the
                    // momentary on-screen translation, so a drag still in flight counts at its
                    // final distance.
                    val currentAnimatedValue =
                        SubclassableAdditiveViewAnimator.getTargetPropertyValue(
                            if (direction == SwipeDirection.HORIZONTAL) View.TRANSLATION_X else View.TRANSLATION_Y,
                            view
                        )
                    // Dismissal needs both enough distance and a last movement pointing the same
                    // way as the displacement; flicking back toward rest springs the view back
                    // even when it is far out.
                    if (abs(currentAnimatedValue) >= view.resources.getDimension(R.dimen.sc_required_swipe_amount)) {
                        if (currentDiff >= 0 && currentAnimatedValue > 0) {
                            when (direction) {
                                SwipeDirection.DOWN -> {
                                    animator.translationY(view.height.toFloat())
                                    callDismiss = true
                                }
                                SwipeDirection.HORIZONTAL -> {
                                    animator.translationX(view.width.toFloat())
                                    callDismiss = true
                                }
                                SwipeDirection.UP -> {}
                            }
                        } else if (currentDiff < 0 && currentAnimatedValue < 0) {
                            when (direction) {
                                SwipeDirection.UP -> {
                                    animator.translationY(-view.height.toFloat())
                                    callDismiss = true
                                }
                                SwipeDirection.DOWN -> {
                                    animator.translationY(-view.height.toFloat())
                                    callDismiss = true
                                }
                                SwipeDirection.HORIZONTAL -> {
                                    animator.translationX(-view.width.toFloat())
                                    callDismiss = true
                                }
                            }
                        }
                    }
                }

                // onDismiss runs only after the off-screen animation has ended.
                if (callDismiss) {
                    if (fadeOutConfig.fadeOutEnabled) {
                        animator.alpha(0f)
                    }
                    animator.addEndAction { onDismiss() }
                } else {
                    // Spring back to the resting position
                    animator
                        .setDuration(800L)
                        .setInterpolator(SpringInterpolator())
                        .translationX(0f)
                        .translationY(0f)
                    if (fadeOutConfig.fadeOutEnabled) {
                        animator.alpha(1f)
                    }
                }
                animator.start()
                // Reset so that a later gesture with no move events does not inherit this delta.
                mDiffX = 0f
                mDiffY = 0f
                view.isPressed = false
            }
            // A cancelled gesture never dismisses or clicks; it only returns the view to rest.
            MotionEvent.ACTION_CANCEL -> {
                // Spring back to the resting position
                val cancelAnimator = AdditiveAnimator.animate(view).setDuration(800L)
                cancelAnimator
                    .setInterpolator(SpringInterpolator())
                    .translationX(0f)
                    .translationY(0f)
                if (fadeOutConfig.fadeOutEnabled) {
                    cancelAnimator.alpha(1f)
                }
                cancelAnimator.start()
                mDiffX = 0f
                mDiffY = 0f
                view.isPressed = false
            }
            MotionEvent.ACTION_MOVE -> {
                mDiffX = event.rawX - mLastX
                // For UP the step is capped at minus the current target translation, so the view
                // moves up freely but never below rest; DOWN mirrors this with max. For DOWN with
                // target 50 and the finger moving up 80, the step is max(-50, -80) = -50, landing
                // exactly at 0.
                mDiffY =
                    when (direction) {
                        SwipeDirection.HORIZONTAL -> 0f
                        SwipeDirection.UP ->
                            min(
                                -SubclassableAdditiveViewAnimator.getTargetPropertyValue(View.TRANSLATION_Y, view),
                                event.rawY - mLastY
                            )
                        SwipeDirection.DOWN ->
                            max(
                                -SubclassableAdditiveViewAnimator.getTargetPropertyValue(View.TRANSLATION_Y, view),
                                event.rawY - mLastY
                            )
                    }
                mLastX = event.rawX
                mLastY = event.rawY
                val animator = AdditiveAnimator.animate(view)
                val animatedValue =
                    when (direction) {
                        SwipeDirection.HORIZONTAL -> {
                            animator.translationXBy(mDiffX)
                            SubclassableAdditiveViewAnimator.getTargetPropertyValue(View.TRANSLATION_X, view).absoluteValue
                        }
                        SwipeDirection.UP,
                        SwipeDirection.DOWN -> {
                            animator.translationYBy(mDiffY)
                            SubclassableAdditiveViewAnimator.getTargetPropertyValue(View.TRANSLATION_Y, view).absoluteValue
                        }
                    }

                // start alpha animation
                if (fadeOutConfig.fadeOutEnabled) {
                    val fullRange =
                        fadeOutConfig.customFadeOutThreshold
                            ?: when (direction) {
                                SwipeDirection.HORIZONTAL -> view.measuredWidth.toFloat()
                                else -> view.measuredHeight.toFloat()
                            }
                    // Alpha falls linearly with distance: a view 400 wide dragged 100 gets 1 -
                    // 0.25 = 0.75, and at or beyond the full range it reaches 0.
                    animator.alpha(1 - AnimationUtils.clamp(0f, 1f, animatedValue / fullRange))
                }

                // The short duration keeps the view close behind the finger between move events.
                animator.setDuration(100L)
                animator.start()
                view.drawableHotspotChanged(event.x, event.y)

                // Measured from the gesture start rather than per event, so slow drift also rules
                // out a tap.
                if (abs(mStartX - event.rawX) > view.resources.getDimension(R.dimen.sc_click_move_tolerance) ||
                    abs(mStartY - event.rawY) > view.resources.getDimension(R.dimen.sc_click_move_tolerance)
                ) {
                    mIsTapPossible = false
                }
            }
        }
        // Always consumes the event, so the view's own touch and click handling never runs and
        // taps reach callers only through onClick.
        return true
    }
}
