/*
 * Shows a floating counter bubble beside a quantity button during a long press and keeps changing
 * the quantity at a fixed interval until the finger lifts or the quantity stops changing. The
 * companion's setup attaches touch listeners, and a press held for 200 ms creates the bubble. The
 * bubble is added to the activity's decor view, placed beside the source view once laid out, and
 * starts a repeating handler tick. Each tick asks the UpdateListener to change the quantity and
 * animates the new number. Releasing hides the bubble after a delay and removes it from the
 * window; the companion holds the open bubble and a long-press flag shared by all listeners.
 */
package com.lorrilix.core.views.quantity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.lorrilix.core.style.StylesheetProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.util.VibrationUtils
import res.DimenRes
import res.DrawableResources
import res.LayoutRes

@SuppressLint("ClickableViewAccessibility")
class QuantityQuickCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : QuantityTextSwitcher(context, attrs) {


    /**
     * The two text views the switcher alternates between, kept so the stylesheet text color can be
     * applied to both.
     */
    private val quantityTextViews = ArrayList<AppCompatTextView>()
    /**
     * Translation that puts the bubble's center over the source view's center; show animates away
     * from it and hide animates back to it.
     */
    private var initialTranslationX = 0f
    /**
     * Assigned by createView right after construction and before show, which reads it at once.
     */
    private lateinit var listener: UpdateListener
    /**
     * Delay in milliseconds between repeated quantity changes, read from settings the first time a
     * tick is scheduled.
     */
    private val quickCountFrequency by lazy {
        LorrilixSettings.from(context).quickCountFrequency
    }
    private var countMode = CountMode.INCREMENT
    /**
     * Main-thread handler for the repeating tick; hide clears all of its callbacks, which ends the
     * loop.
     */
    private val quickCountHandler = Handler(Looper.getMainLooper())
    private val incrementQuantityRunnable = Runnable { changeQuantity(true) }
    private val decrementQuantityRunnable = Runnable { changeQuantity(false) }

    enum class CountMode {
        INCREMENT,
        DECREMENT
    }

    /**
     * The increment and decrement calls return the resulting quantity; a result equal to the
     * previous quantity ends the counting.
     */
    interface UpdateListener {
        fun onIncrementQuantity(): Int
        fun onDecrementQuantity(): Int
        fun getCurrentQuantity(): Int
        fun isIncrementingQuantityAllowed(): Boolean
    }


    init {
        background = ContextCompat.getDrawable(context, DrawableResources.quick_count_view_background)

        layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(DimenRes.quick_count_view_width),
            resources.getDimensionPixelSize(DimenRes.quick_count_view_height)
        )

        // Clips the children to the rounded background outline, so sliding text is not drawn
        // outside the bubble.
        clipToOutline = true

        // A ViewSwitcher holds at most two children, so exactly two text views are inflated for it
        // to alternate.
        while (childCount < 2) {
            val textView = LayoutInflater.from(context).inflate(
                LayoutRes.quick_count_text_view,
                null
            ) as AppCompatTextView
            quantityTextViews.add(textView)
            addView(textView)
        }

        applyQuantityButtonStyle()
    }

    /**
     * Needs layoutParams to be set first, because the corner radius is half the width, which gives
     * fully rounded ends; a missing border width or color falls back to a zero-width transparent
     * stroke.
     */
    private fun applyQuantityButtonStyle() {
        val stylesheet = StylesheetProvider.getStylesheet()
        val selectionButtonStyle = stylesheet.expandedQuantityButtonStyle

        (background as? GradientDrawable)?.setColor(selectionButtonStyle.backgroundColor)
        (background as? GradientDrawable)?.cornerRadius = layoutParams.width / 2.0f
        (background as? GradientDrawable)?.setStroke(
            selectionButtonStyle.borderWidth ?: 0,
            selectionButtonStyle.borderColor ?: ContextCompat.getColor(context, android.R.color.transparent)
        )

        elevation = selectionButtonStyle.elevation

        quantityTextViews.forEach {
            it.setTextColor(selectionButtonStyle.foregroundColor)
        }
    }


    /**
     * One tick of the repeat loop, which stops without rescheduling once the long press has ended.
     * If the listener returns the previous quantity (for example 5 stays 5 at a limit), the bubble
     * hides. Otherwise the new number slides in and the same direction is scheduled again, so
     * ticks repeat every quickCountFrequency ms.
     */
    private fun changeQuantity(isIncrementing: Boolean) {
        if (!isLongClicking) {
            return
        }

        val prevQuantity = listener.getCurrentQuantity()
        val newQuantity = if (isIncrementing) listener.onIncrementQuantity() else listener.onDecrementQuantity()
        if(newQuantity == prevQuantity) {
            hide()
        } else {
            setText(
                    newQuantity.toString(),
                    if (isIncrementing) QuantityAnimation.INCREASE else QuantityAnimation.DECREASE
            )

            if (isIncrementing) {
                startIncrementTimer()
            } else {
                startDecrementTimer()
            }
        }

    }

    /**
     * Pending ticks are cleared first so no change lands during the fade. The 150 ms animation
     * slides back toward the source, shrinks and fades, vibrating at its start. At its end the
     * view leaves the decor view, and the shared reference is cleared only if it still points
     * here. startDelay lets the last number stay visible briefly after release.
     */
    internal fun hide(startDelay: Long = 0) {
        quickCountHandler.removeCallbacksAndMessages(null)
        AdditiveAnimator.animate(this, 150)
            .translationX(initialTranslationX)
            .setStartDelay(startDelay)
            .scale(0.7f)
            .alpha(0.0f)
            .addStartAction(Runnable {
                VibrationUtils.confirmVibrate(context)
            })
            .addEndAction(object : AnimationEndListener() {
                override fun onAnimationEnd(wasCancelled: Boolean) {
                    findActivity()?.window?.decorView?.let { decorView ->
                        (decorView as? ViewGroup)?.let { viewGroup ->
                            viewGroup.removeView(this@QuantityQuickCountView)

                            if (currentCountView == this@QuantityQuickCountView) {
                                currentCountView = null
                            }
                        }
                    }
                }
            })
            .start()
    }

    private fun show(sourceView: View) {
        // setCurrentText shows the starting quantity without the switch animation.
        setCurrentText(listener.getCurrentQuantity().toString())

        findActivity()?.window?.decorView?.let { decorView ->
            (decorView as? ViewGroup)?.let { viewGroup ->
                alpha = 0.0f
                // Kept invisible at alpha 0 until it is positioned in onPreDraw.
                viewGroup.addView(this)

                val defaultMargin = resources.getDimensionPixelSize(DimenRes.default_margin)

                // The bubble's size and the source's on-screen rectangle are only known after
                // layout, so placement waits for the first pre-draw, and the listener removes
                // itself so it runs once.
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)

                        val sourceViewRect = Rect()
                        sourceView.getGlobalVisibleRect(sourceViewRect)

                        /* Place the count view left to the source view */
                        var x = (sourceViewRect.left - width - defaultMargin).toFloat()
                        var leftCenter = true
                        // With source left 300, bubble width 120 and margin 16, x = 164; with
                        // source left 100, x would be -36, so the bubble goes to the right
                        // instead.
                        if (x < 0) {
                            /* If not enough space, show it on right */
                            x = (sourceViewRect.right + defaultMargin).toFloat()
                            leftCenter = false
                        }

                        // Setting x stores the offset in translationX, so tempTranslationX below
                        // is the resting position.
                        this@QuantityQuickCountView.x = x
                        // Centers the bubble vertically on the source view.
                        y = (sourceViewRect.centerY() - (height / 2)).toFloat()

                        // The first tick is scheduled as soon as the bubble is placed.
                        when (countMode) {
                            CountMode.INCREMENT -> startIncrementTimer()
                            CountMode.DECREMENT -> startDecrementTimer()
                        }

                        val tempTranslationX = translationX
                        // Shifts by half the bubble, the margin and half the source toward the
                        // source. With width 120, margin 16 and source width 80 the shift is 60 +
                        // 16 + 40 = 116, positive when the bubble sits on the left and negative on
                        // the right.
                        initialTranslationX =
                            tempTranslationX + (width / 2 + defaultMargin + sourceViewRect.width() / 2).toFloat() * (if (leftCenter) 1f else -1f)
                        translationX = initialTranslationX

                        scaleX = 0.7f
                        scaleY = 0.7f


                        AdditiveAnimator.animate(this@QuantityQuickCountView, 150)
                            .alpha(1.0f)
                            .translationX(tempTranslationX)
                            .scale(1.0f)
                            .start()

                        // Returning false skips this frame; the animation that was just started
                        // draws the following ones.
                        return false
                    }
                })
            }
        }
    }

    /**
     * The Activity behind the context, which may be wrapped (e.g. by a view's own theme).
     */
    private fun findActivity(): Activity? {
        var current: Context? = context
        // Unwraps wrapper contexts layer by layer; if the chain ends without an Activity, null is
        // returned and show and hide leave the window untouched.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    private fun startDecrementTimer() {
        quickCountHandler.postDelayed(decrementQuantityRunnable, quickCountFrequency.toLong())
    }

    private fun startIncrementTimer() {
        quickCountHandler.postDelayed(incrementQuantityRunnable, quickCountFrequency.toLong())
    }

    companion object {

        /**
         * The single bubble open at a time across all setup calls; createView will not open a
         * second one.
         */
        private var currentCountView: QuantityQuickCountView? = null

        private val longPressHandler = Handler(Looper.getMainLooper())
        /**
         * True from the moment the long press fires until the finger lifts; shared by every touch
         * listener and checked by changeQuantity to stop the ticks.
         */
        private var isLongClicking = false

        /**
         * Runs 200 ms after ACTION_DOWN; the flag check stops a second pending runnable from
         * opening another bubble.
         */
        private fun createLongPressRunnable(
            sourceView: View,
            updateListener: UpdateListener,
            countMode: CountMode
        ) =
            Runnable {
                if (isLongClicking) {
                    return@Runnable
                }

                isLongClicking = true

                createView(sourceView, countMode, updateListener)
            }

        private fun createView(
            sourceView: View,
            countMode: CountMode,
            updateListener: UpdateListener
        ) {
            // If a bubble is still open, for example while fading after a release, it is hidden
            // and this press opens no new one.
            if (currentCountView != null) {
                currentCountView?.hide()
                return
            }

            currentCountView = QuantityQuickCountView(sourceView.context).apply {
                listener = updateListener
                this.countMode = countMode
                show(sourceView)
            }
        }

        /**
         * sourceView is where the bubble appears and supplies its context; the other two views get
         * touch listeners that count up or down.
         */
        fun setup(
            sourceView: View,
            incrementingView: View,
            decrementingView: View,
            listener: UpdateListener
        ) {

            incrementingView.setOnTouchListener(
                createTouchListener(
                    sourceView,
                    listener,
                    CountMode.INCREMENT
                )
            )
            decrementingView.setOnTouchListener(
                createTouchListener(
                    sourceView,
                    listener,
                    CountMode.DECREMENT
                )
            )
        }

        /**
         * Consumes every event by returning true, so a click reaches the view only through the
         * performClick call on release.
         */
        private fun createTouchListener(
            sourceView: View,
            updateListener: UpdateListener,
            countMode: CountMode
        ) = View.OnTouchListener { v, event ->
            val isInvalidRestrictedQuantity = countMode == CountMode.INCREMENT &&
                !updateListener.isIncrementingQuantityAllowed()

            // Other actions, such as ACTION_MOVE, change nothing, so moving off the button keeps
            // counting until release.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps a scrolling parent from taking over the gesture while the button is
                    // held.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (isInvalidRestrictedQuantity) {
                        // When incrementing is not allowed, the press calls onIncrementQuantity at
                        // once and schedules no long press.
                        updateListener.onIncrementQuantity()
                    } else {
                        /* if there is no super quick count container opened, open one */
                        if (currentCountView == null) {
                            // The bubble opens only if the finger is still down after 200 ms; a
                            // release before then cancels it.
                            longPressHandler.postDelayed(
                                createLongPressRunnable(
                                    sourceView,
                                    updateListener,
                                    countMode
                                ), 200
                            )
                        }
                    }

                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // A refused increment was already handled on ACTION_DOWN, so its release ends
                    // here without a click.
                    if (isInvalidRestrictedQuantity && !isLongClicking) {
                        return@OnTouchListener true
                    }
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    // Drops the pending long-press runnable, which turns a quick release into a
                    // plain tap.
                    longPressHandler.removeCallbacksAndMessages(null)

                    if (!isLongClicking) {
                        /* If it was just a short tap, trigger click event */
                        v.performClick()
                    }

                    /* reset for next "long-click" event */
                    isLongClicking = false

                    /* if a count view is open, hide it now that the user released the finger */
                    currentCountView?.hide(500)
                }
            }

            return@OnTouchListener true
        }
    }
}
