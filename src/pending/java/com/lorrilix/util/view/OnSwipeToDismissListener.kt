/*
 * Makes a view follow the finger along one axis, fading it with distance if fade-out is enabled,
 * then on release either flings it off screen and calls onDismiss, or springs it back to rest. A
 * release that stays within the tap slop and lands inside the view's inset area calls onClick
 * instead. All movement goes through AdditiveAnimator, and each gesture's position and tap state
 * are kept in fields that ACTION_DOWN resets. onTouch returns true for every event, so the
 * listener consumes the whole gesture.
 */
package com.lorrilix.util.view

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import at.wirecube.additiveanimations.additive_animator.a0_2
import com.lorrilix.util.animation.AnimationUtils
import com.lorrilix.util.animation.interpolator.SpringInterpolator
import res.Dimens
import kotlin.math.abs

/**
 * clickInsets shrink the area where a release still counts as a tap, measured inward from each
 * edge of the view.
 */
abstract class OnSwipeToDismissListener(
    val view: View,
    val direction: SwipeDirection = SwipeDirection.HORIZONTAL,
    val fadeOutConfig: FadeOutConfig,
    private val clickInsets: Rect = Rect(0, 0, 0, 0)
) : View.OnTouchListener {

    /**
     * The change in raw position at the last ACTION_MOVE; ACTION_UP reads its sign to pick the
     * fling direction, and UP and CANCEL reset it to 0.
     */
    private var mDiffX: Float = 0.toFloat()
    private var mDiffY: Float = 0.toFloat()

    private var mLastX: Float = 0.toFloat()
    private var mLastY: Float = 0.toFloat()

    private var mStartX = 0f
    private var mStartY = 0f

    /**
     * Set on ACTION_DOWN and cleared once the finger strays past the tap slop; it stays cleared
     * until the next ACTION_DOWN.
     */
    private var mIsTapPossible: Boolean = false

    enum class SwipeDirection {
        HORIZONTAL, UP, DOWN
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                mStartX = event.rawX
                mStartY = event.rawY
                mLastX = mStartX
                mLastY = mStartY
                mIsTapPossible = true
                view.isPressed = true
                // Moves the touch point of the view's background drawable, such as a ripple, to
                // the finger.
                view.drawableHotspotChanged(event.x, event.y)
            }

            MotionEvent.ACTION_CANCEL -> {
                // Springs back to rest, as a release without a dismiss does.
                val animationBuilder = AdditiveAnimator.animate(view)
                    .setDuration(800)
                    .setInterpolator(SpringInterpolator())
                    .translationX(0f)
                    .translationY(0f)
                if (fadeOutConfig.fadeOutEnabled) {
                    animationBuilder.alpha(1f)
                }
                animationBuilder.start()
                // Clears the deltas so a stale sign cannot steer the next release.
                mDiffX = 0f
                mDiffY = 0f
                view.isPressed = false
            }

            MotionEvent.ACTION_UP -> {
                // Each branch below adds the target to this one builder, which is started once
                // after the decision.
                val animationBuilder = AdditiveAnimator.animate(view).setDuration(300)
                val currentViewPosition: Rect =
                    Rect(
                        clickInsets.left,
                        clickInsets.top,
                        view.width - clickInsets.right,
                        view.height - clickInsets.bottom
                    )

                // When dismiss is true the view springs back to rest; when false it is sent off
                // screen and onDismiss runs at the end of the animation.
                val dismiss: Boolean
                // The tap check uses view-local coordinates, so an inset of 10 on the left means
                // releases with x below 10 do not count as a click.
                if (mIsTapPossible && currentViewPosition.contains(event.x.toInt(), event.y.toInt())) {
                    onClick()
                    dismiss = true
                } else {
                    val difference = if (direction == SwipeDirection.HORIZONTAL) mDiffX else mDiffY
                    val targetTranslationValue =
                        a0_2.getTargetPropertyValue(if (direction == SwipeDirection.HORIZONTAL) View.TRANSLATION_X else View.TRANSLATION_Y, view)
                    // A translation smaller than dismiss_threshold on the swipe axis springs back,
                    // whichever way the finger was moving.
                    dismiss = if (abs(targetTranslationValue) < view.resources.getDimension(Dimens.dismiss_threshold)) {
                        true
                    } else if (difference >= 0 && targetTranslationValue > 0) {
                        when (direction) {
                            SwipeDirection.HORIZONTAL -> {
                                animationBuilder.translationX(view.width.toFloat())
                                false
                            }
                            SwipeDirection.DOWN -> {
                                animationBuilder.translationY(view.height.toFloat())
                                false
                            }
                            else -> true
                        }
                    } else if (difference < 0 && targetTranslationValue < 0) {
                        when (direction) {
                            SwipeDirection.HORIZONTAL -> {
                                animationBuilder.translationX(-view.width.toFloat())
                                false
                            }
                            SwipeDirection.UP, SwipeDirection.DOWN -> {
                                animationBuilder.translationY(-view.height.toFloat())
                                false
                            }
                        }
                    } else {
                        // The last movement opposes the offset, such as a flick back toward the
                        // start, so the view returns.
                        true
                    }
                }

                if (dismiss) {
                    animationBuilder
                        .setDuration(800)
                        .setInterpolator(SpringInterpolator())
                        .translationX(0f)
                        .translationY(0f)

                    if (fadeOutConfig.fadeOutEnabled) {
                        animationBuilder.alpha(1f)
                    }
                } else {
                    if (fadeOutConfig.fadeOutEnabled) {
                        animationBuilder.alpha(0f)
                    }

                    // onDismiss runs from the end action, after the off-screen animation, and not
                    // at release time.
                    animationBuilder.addEndAction(object : AnimationEndListener() {
                        override fun onAnimationEnd(completed: Boolean) {
                            onDismiss()
                        }
                    })
                }

                animationBuilder.start()

                mDiffX = 0f
                mDiffY = 0f
                view.isPressed = false
            }

            MotionEvent.ACTION_MOVE -> {
                mDiffX = event.rawX - mLastX
                // UP and DOWN limit the vertical step so the view cannot cross its resting
                // position. For DOWN with a value of 30, the step is max(-30, delta), so a finger
                // moving back 50 only moves it back 30. HORIZONTAL ignores vertical movement.
                mDiffY = when (direction) {
                    SwipeDirection.UP -> Math.min(
                        -a0_2.getTargetPropertyValue(View.TRANSLATION_Y, view),
                        event.rawY - mLastY
                    )
                    SwipeDirection.DOWN -> Math.max(
                        -a0_2.getTargetPropertyValue(View.TRANSLATION_Y, view),
                        event.rawY - mLastY
                    )
                    else -> 0f
                }

                mLastX = event.rawX
                mLastY = event.rawY

                val constraint: Float

                // Each move event adds a short 100 ms animation by the delta instead of setting
                // the position directly.
                AdditiveAnimator.animate(view)
                    .also {
                        constraint = when (direction) {
                            SwipeDirection.HORIZONTAL -> {
                                it.translationXBy(mDiffX)
                                // The distance from rest on the swipe axis, as returned by
                                // a0_2.getTargetPropertyValue, drives the fade below.
                                abs(a0_2.getTargetPropertyValue(View.TRANSLATION_X, view))
                            }
                            SwipeDirection.UP, SwipeDirection.DOWN -> {
                                it.translationYBy(mDiffY)
                                abs(a0_2.getTargetPropertyValue(View.TRANSLATION_Y, view))
                            }
                        }
                    }.also {
                        if (fadeOutConfig.fadeOutEnabled) {
                            val fadeOutThreshold: Float = fadeOutConfig.customFadeOutThreshold
                                ?: if (direction == SwipeDirection.HORIZONTAL) view.measuredWidth.toFloat() else view.measuredHeight.toFloat()

                            val percentage = if (constraint < 0) {
                                0f
                            } else {
                                AnimationUtils.clamp(
                                    0f,
                                    1f,
                                    constraint / fadeOutThreshold
                                )
                            }

                            it.alpha(1f - percentage)
                        }
                    }
                    .setDuration(100)
                    .start()
                view.drawableHotspotChanged(event.x, event.y)

                // Either axis drifting past tap_slop from the ACTION_DOWN point ends the chance of
                // a click for this gesture.
                if (abs(mStartX - event.rawX) > view.resources.getDimension(Dimens.tap_slop) ||
                    abs(mStartY - event.rawY) > view.resources.getDimension(Dimens.tap_slop)
                ) {
                    mIsTapPossible = false
                }
            }
        }
        return true
    }

    abstract fun onDismiss()

    abstract fun onClick()
}
