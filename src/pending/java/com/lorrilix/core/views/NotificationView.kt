/*
 * Shows a swipeable in-app notification card with a message, a dismiss button and a progress bar
 * that counts down to automatic dismissal. Touch events drive additive horizontal translation.
 * Moves follow the finger, and on release the card either slides off screen or springs back. A
 * completed swipe, the button and the timer all end in dismiss(), which notifies the callback
 * once. Set the callback before postDelayDismiss, or the timer has no one to notify.
 */
package com.lorrilix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import at.wirecube.additiveanimations.additive_animator.a0_2
import com.lorrilix.util.animation.interpolator.SpringInterpolator
import databinding.NotificationItemBinding
import res.DimenRes
import res.DrawableResources
import kotlin.math.abs

class NotificationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = NotificationItemBinding.bind(LayoutInflater.from(context), this)

    /**
     * Read lazily on the first touch that needs them, in pixels. The tolerance caps finger travel
     * for a tap, and the swipe amount is the minimum target offset before a release slides the
     * card away.
     */
    private val clickMoveTolerance by lazy { resources.getDimensionPixelSize(DimenRes.notification_content_click_move_tolerance).toFloat() }
    private val requiredSwipeAmount by lazy { resources.getDimensionPixelSize(DimenRes.notification_content_required_swipe_amount).toFloat() }
    private var mCallback: NotificationCallback? = null
    private var mIsUserInteracting = false

    private val mOnTouchListener = object : View.OnTouchListener {

        private var mStartY = 0f
        private var mStartX = 0f
        // Horizontal step of the latest move, in whole pixels. Its sign at release gives the fling
        // direction, and it is zeroed after each gesture.
        private var mDiff = 0

        private var mLastX = 0f
        private var mIsTapPossible = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {

            when(event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stays true until ACTION_UP or ACTION_CANCEL, and while true dismiss() does
                    // nothing, so the delayed auto-dismiss cannot fire mid-drag.
                    mIsUserInteracting = true
                    mStartX = event.rawX
                    mStartY = event.rawY
                    mLastX = mStartX
                    mIsTapPossible = true
                    isPressed = true
                    drawableHotspotChanged(event.x, event.y)
                }
                MotionEvent.ACTION_CANCEL -> {
                    mIsUserInteracting = false
                    // A cancelled gesture never dismisses; the card springs back to zero over 800
                    // ms.
                    AdditiveAnimator.animate(this@NotificationView)
                            .setDuration(800)
                            .setInterpolator(SpringInterpolator())
                            .translationX(0f)
                            .start()
                    mDiff = 0
                    isPressed = false

                }
                MotionEvent.ACTION_UP -> {

                    mIsUserInteracting = false

                    var reset = true
                    AdditiveAnimator.animate(this@NotificationView)
                            .setDuration(300)
                            .apply {
                                if(!mIsTapPossible) {
                                    // The release decision uses the TRANSLATION_X target queried
                                    // through a0_2, not the live translationX. Example with
                                    // requiredSwipeAmount 100: a target of 150 with a last step of
                                    // +4 slides to width and dismisses at the end, while a target
                                    // of 150 with a last step of -3 keeps reset true and springs
                                    // back.
                                    val targetPropertyValue = a0_2.getTargetPropertyValue(View.TRANSLATION_X, this@NotificationView)
                                    if(abs(targetPropertyValue) >= requiredSwipeAmount) {
                                        // The offset and the final step must point the same way;
                                        // an mDiff of 0 counts as rightward.
                                        if(mDiff >= 0 && targetPropertyValue > 0) {
                                            translationX(width.toFloat())
                                            reset = false
                                        } else if(mDiff < 0 && targetPropertyValue < 0) {
                                            translationX(-width.toFloat())
                                            reset = false
                                        }
                                    }
                                }
                                // Reset swaps the 300 ms slide for an 800 ms spring to zero. Only
                                // the slide-off path queues dismiss() to run once the card is off
                                // screen.
                                if(reset) {
                                    setDuration(800).setInterpolator(SpringInterpolator()).translationX(0f)
                                } else {
                                    addEndAction { dismiss() }
                                }
                            }
                            .start()
                    mDiff = 0
                    isPressed = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Each move adds only its delta, and additive animations sum. Moves from raw X
                    // 200 to 210 to 205 queue +10 then -5, for a net +5.
                    mDiff = (event.rawX - mLastX).toInt()
                    mLastX = event.rawX
                    AdditiveAnimator.animate(this@NotificationView)
                            .translationXBy(mDiff.toFloat())
                            .setDuration(100)
                            .start()
                    drawableHotspotChanged(event.x, event.y)


                    // To prevent click if user slides finger to much....
                    if(abs(mStartX - event.rawX) > clickMoveTolerance || abs(mStartY - event.rawY) > clickMoveTolerance) {
                        mIsTapPossible = false
                    }
                }
            }
            // Every event is consumed, so this view keeps receiving the rest of the gesture.
            return true
        }
    }


    init {
        setBackgroundResource(DrawableResources.rounded_neutral_grey4_20_radius_notification_background)
        translationY = -resources.getDimensionPixelSize(DimenRes.notification_height).toFloat()
        setOnTouchListener(mOnTouchListener)

        with(binding) {
            lniDismissButton.setOnClickListener {
                dismiss()
            }
        }
    }

    @Suppress("RedundantSamConstructor")
    fun postDelayDismiss() {
        // Uses the measured width, so call this after layout. The bar starts one width to the left
        // and, after the DELAY_MILLIS start delay, slides to 0 at constant speed, then calls
        // dismiss(). If a touch is in progress at that moment, dismiss() returns early.
        binding.lniProgressView.translationX = -width.toFloat()
        binding.lniProgressView.alpha = 1f
        AdditiveAnimator()
                .setStartDelay(DELAY_MILLIS)
                .setInterpolator(LinearInterpolator())
                .target(binding.lniProgressView)
                .translationX(0f)
                .addEndAction(object : AnimationEndListener {
                    override fun onAnimationEnd(modified: Boolean) {
                        dismiss()
                    }
                })
                .start()

    }

    /**
     * Clearing the callback after notifying turns later calls from the button, timer or swipe into
     * no-ops, so onDismissed fires at most once per callback set.
     */
    private fun dismiss() {
        if(mIsUserInteracting) return
        mCallback?.onDismissed()
        mCallback = null
    }

    fun setMessageText(message: CharSequence?) {
        binding.lniMessageTxt.text = message
    }

    fun setNotificationCallback(callback: NotificationCallback?) {
        mCallback = callback
    }

    interface NotificationCallback {
        fun onDismissed()
    }

    companion object {
        /**
         * Start delay, in milliseconds, before the countdown bar begins to move.
         */
        const val DELAY_MILLIS = 5000L
    }
}
