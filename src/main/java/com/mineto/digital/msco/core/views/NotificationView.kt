/*
 * A notification bar that shows a message and reports its dismissal once through a callback. Its
 * touch listener drags the view sideways with additive animations, treats small movements as a
 * tap, and on release either slides the view off-screen or springs it back. postDelayDismiss runs
 * a progress bar across the width and dismisses when it ends, and the close button dismisses as
 * well. dismiss is ignored while a finger is down, and the callback is cleared after it fires, so
 * any later trigger does nothing.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutNotificationItemBinding
import com.mineto.digital.msco.util.animation.interpolator.SpringInterpolator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import kotlin.math.abs

internal class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Wait before the progress bar starts moving in postDelayDismiss.
         */
        const val DELAY_MILLIS = 5000L
    }

    private val binding = MscoLayoutNotificationItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var mCallback: NotificationCallback? = null

    private var mIsUserInteracting = false
    /**
     * Drift in raw screen pixels beyond which a touch no longer counts as a tap; it is read on
     * first use, when resources are available.
     */
    private val clickMoveTolerance: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_click_move_tolerance).toFloat()
    }
    /**
     * Minimum horizontal displacement at release for the gesture to count as a swipe.
     */
    private val requiredSwipeAmount: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_required_swipe_amount).toFloat()
    }
    private val mOnTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        private var mStartX = 0f
        private var mStartY = 0f
        private var mLastX = 0f
        private var mIsTapPossible = false
        // Last per-move horizontal step in whole pixels; its sign tells the final drag direction
        // checked on ACTION_UP.
        private var mDiff = 0
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mIsUserInteracting = true
                    mStartX = event.rawX
                    mStartY = event.rawY
                    mLastX = mStartX
                    mIsTapPossible = true
                    isPressed = true
                    drawableHotspotChanged(event.x, event.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: with mLastX at 300 and rawX at 312.7, mDiff is 12 (toInt
                    // truncates), and the view is animated 12 further on top of any running moves.
                    mDiff = (event.rawX - mLastX).toInt()
                    mLastX = event.rawX
                    AdditiveAnimator.animate(this@NotificationView)
                        .translationXBy(mDiff.toFloat())
                        .setDuration(100)
                        .start()
                    drawableHotspotChanged(event.x, event.y)
                    // Measured from the ACTION_DOWN point on both axes; once exceeded, the tap
                    // flag stays false until the next ACTION_DOWN.
                    if (abs(mStartX - event.rawX) > clickMoveTolerance ||
                        abs(mStartY - event.rawY) > clickMoveTolerance
                    ) {
                        mIsTapPossible = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    mIsUserInteracting = false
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
                    val animator = AdditiveAnimator.animate(this@NotificationView)
                        .setDuration(300)
                    if (!mIsTapPossible) {
                        // Uses the translation the running animations will reach, not the current
                        // mid-animation value, so a fast drag counts in full.
                        val amountMoved =
                            SubclassableAdditiveViewAnimator.getTargetPropertyValue(TRANSLATION_X, this@NotificationView)
                        if (abs(amountMoved) >= requiredSwipeAmount) {
                            var animEndAction: Function0<*>? = null
                            // The last step and the total displacement must agree in sign.
                            // Example: moved +150 with a last step of -3 matches neither branch
                            // and springs back. A last step of 0 with a positive displacement
                            // counts as a swipe to the right.
                            if (mDiff >= 0 && amountMoved > 0) {
                                animEndAction = { dismiss() }
                                animator.translationX(width.toFloat())
                            } else if (mDiff < 0 && amountMoved < 0) {
                                animEndAction = { dismiss() }
                                animator.translationX(-width.toFloat())
                            }
                            if (animEndAction != null) {
                                // swiped far enough: slide out and dismiss once the animation has ended
                                animator.addEndAction {
                                    dismiss()
                                }
                                animator.start()
                                mDiff = 0
                                isPressed = false
                                return true
                            }
                        }
                    }
                    // not swiped far enough: bounce back to the original position
                    animator.setDuration(800)
                        .setInterpolator(SpringInterpolator())
                        .translationX(0f)
                    animator.start()
                    mDiff = 0
                    isPressed = false
                }
            }
            // Every event is consumed, so the view's own touch handling never runs; press state
            // and ripple hotspot are therefore set by hand above.
            return true
        }
    }

    init {
        binding.lniCloseBtn.setMscoImage(MscoImage.CLOSE_DARK)
        setBackgroundResource(R.drawable.sc_drawable_notification_background_with_ripple)
        // The bar starts shifted up by a dimension resource.
        translationY = -resources.getDimensionPixelSize(R.dimen.sc_notification_translation)
            .toFloat()
        setOnTouchListener(mOnTouchListener)
        binding.lniCloseBtn.setOnClickListener { dismiss() }
    }

    fun setNotificationCallback(callback: NotificationCallback?) {
        mCallback = callback
    }

    fun setMessageText(message: CharSequence?) {
        binding.lniMessageTxt.text = message
    }

    /**
     * Needs a laid-out view: with width 1080 the bar starts at -1080 and slides linearly to 0
     * after the 5000 ms delay; before layout, width is 0 and the bar starts in place.
     */
    fun postDelayDismiss() {
        binding.lniProgressView.translationX = -width.toFloat()
        binding.lniProgressView.alpha = 1f
        AdditiveAnimator()
            .setStartDelay(DELAY_MILLIS)
            .setInterpolator(LinearInterpolator())
            .target(binding.lniProgressView)
            .translationX(0f)
            .addEndAction { dismiss() }
            .start()
    }

    private fun dismiss() {
        // The field is copied into a local so the check and the call use the same reference.
        val callback = mCallback
        if (callback != null && !mIsUserInteracting) {
            callback.onDismissed()
            mCallback = null
        }
    }

    interface NotificationCallback {
        fun onDismissed()
    }
}
