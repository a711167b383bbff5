/*
 * Shows a floating counter beside a touched view while the user holds an increment or decrement
 * control, repeatedly changing the quantity through an UpdateListener. The companion's setup
 * installs touch listeners; a press held for 200 ms creates a counter, attaches it to the
 * activity's decor view and, once laid out, positions and animates it in before starting a 170 ms
 * repeat timer. Each tick asks the listener for a new quantity and slides the text; an unchanged
 * result or releasing the press animates the counter out and removes it. Companion state, the
 * current counter and the long-press flag, is shared by all controls, so at most one counter is
 * tracked at a time.
 */
package com.mineto.digital.msco.core.views.quantity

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
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.util.util.VibrationUtils
import com.mineto.digital.msco.core.views.quantity.QuantityTextSwitcher.QuantityAnimation

class QuantityQuickCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : QuantityTextSwitcher(context, attrs) {

    /**
     * Assigned by createView before show is called; show and each timer tick read it.
     */
    private lateinit var listener: UpdateListener

    private val quantityTextViews: MutableList<AppCompatTextView> = mutableListOf()

    /**
     * Chooses which repeat timer show starts; set by createView.
     */
    private var countMode = CountMode.INCREMENT
    /**
     * Off-anchor starting translation computed in show; hide animates back to it so the counter
     * exits toward where it came from.
     */
    private var initialTranslationX = 0f

    init {
        background = ContextCompat.getDrawable(context, R.drawable.sc_drawable_quick_count_layout_background)
        layoutParams = FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.sc_quick_count_width),
                resources.getDimensionPixelSize(R.dimen.sc_quick_count_height))
        // Clips the sliding labels to the background outline so they do not draw outside the
        // rounded shape.
        clipToOutline = true;

        // A text switcher needs two labels to switch between
        while (childCount < 2) {
            // Inflated without a parent, so the layout root's XML layout params are ignored and
            // addView supplies defaults.
            val quantityLabelView = LayoutInflater.from(context).inflate(R.layout.msco_layout_quick_count_quantity_label, null) as AppCompatTextView
            quantityTextViews.add(quantityLabelView)
            addView(quantityLabelView)
        }

        applyQuantityButtonStyle()
    }

    private fun applyQuantityButtonStyle() {
        // Corner radius is half the fixed width, e.g. a 48 px width gives a 24 px radius. A
        // missing border width gives a zero stroke and a missing border color falls back to
        // transparent.
        StylesheetProvider.stylesheet.expandedQuantityButtonStyle.apply {
            (background as? GradientDrawable)?.setColor(backgroundColor)
            (background as? GradientDrawable)?.cornerRadius = layoutParams.width / 2.0f
            (background as? GradientDrawable)?.setStroke(borderWidth
                    ?: 0, borderColor
                    ?: ContextCompat.getColor(context, android.R.color.transparent))
            // The qualifier sets the view's elevation from the style's value rather than assigning
            // to the style object.
            this@QuantityQuickCountView.elevation = elevation
            quantityTextViews.forEach { it.setTextColor(foregroundColor) }

        }
    }

    /**
     * Main-thread handler for the repeat timer; hide clears all of its pending callbacks.
     */
    private val quickCountHandler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds between quantity steps while the press is held.
     */
    private val quickCountFrequency = 170L
    private val incrementQuantityRunnable = Runnable {
        changeQuantity(true)
    }
    private val decrementQuantityRunnable = Runnable {
        changeQuantity(false)
    }

    /**
     * One repeat step. If the listener returns the same quantity as before, e.g. 5 stays 5 at a
     * limit, the counter hides; otherwise the new number slides in and the next step is posted, so
     * the timer reposts itself each tick rather than repeating on its own.
     */
    private fun changeQuantity(isIncrement: Boolean) {

        // The flag is cleared on ACTION_UP or ACTION_CANCEL, so a tick already queued ends the
        // loop here.
        if (!isLongClicking) {
            return
        }

        val oldQuantity = listener.currentQuantity

        val newQuantity = if (isIncrement) {
            listener.onIncrementQuantity()
        } else {
            listener.onDecrementQuantity()
        }

        if (newQuantity == oldQuantity) {
            hide()
        } else {
            val animation = if (isIncrement) QuantityAnimation.INCREASE else QuantityAnimation.DECREASE
            setText(newQuantity.toString(), animation)

            if (isIncrement) {
                startIncrementTimer()
            } else {
                startDecrementTimer()
            }
        }
    }

    private fun startDecrementTimer() {
        quickCountHandler.postDelayed(decrementQuantityRunnable, quickCountFrequency)
    }

    private fun startIncrementTimer() {
        quickCountHandler.postDelayed(incrementQuantityRunnable, quickCountFrequency)
    }

    /**
     * Cancels pending steps, then shrinks, fades and slides back to the start offset, vibrating
     * when the animation starts. The view is detached only at the end, and the shared reference is
     * cleared only if it still points at this view.
     */
    private fun hide(startDelay: Long = 0) {
        quickCountHandler.removeCallbacksAndMessages(null)
        AdditiveAnimator.animate(this@QuantityQuickCountView, 150L)
                .translationX(initialTranslationX)
                .setStartDelay(startDelay)
                .scale(0.7f)
                .alpha(0f)
                .addStartAction {
                    VibrationUtils.confirmVibrate(context)
                }
                .addEndAction {
                    val contentView = findActivity()?.window?.decorView as? ViewGroup ?: return@addEndAction
                    contentView.removeView(this@QuantityQuickCountView)
                    if (currentCountView == this@QuantityQuickCountView) {
                        currentCountView = null
                    }
                }
                .start()
    }

    /**
     * Shows the current quantity without animation, adds the transparent view to the decor view
     * and defers positioning to a one-shot pre-draw listener, because width and height are known
     * only after layout.
     */
    private fun show(anchorView: View) {
        val quantity = listener.currentQuantity
        setCurrentText(quantity.toString())

        // The view is attached to the activity's decor view. Without an Activity behind the
        // context it is never added.
        val contentView = findActivity()?.window?.decorView as? ViewGroup ?: return
        // Kept transparent until positioned so it does not show at the decor view's origin.
        alpha = 0f
        contentView.addView(this)

        val margin = resources.getDimensionPixelSize(R.dimen.sc_default_margin)

        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so positioning and the timer start run once per show.
                viewTreeObserver.removeOnPreDrawListener(this)

                val touchedViewRect = Rect()
                anchorView.getGlobalVisibleRect(touchedViewRect)

                // Prefers the anchor's left: anchor left 300, width 100, margin 16 gives x 184;
                // anchor left 80 gives -36, so the counter goes to the anchor's right plus the
                // margin instead.
                var leftOffset = touchedViewRect.left - width - margin.toFloat()
                var isLeftOfAnchor = true

                // Not enough room on the left, so place the view on the right of the anchor
                if (leftOffset < 0) {
                    leftOffset = touchedViewRect.right + margin.toFloat()
                    isLeftOfAnchor = false
                }

                x = leftOffset
                // Vertically centred on the anchor.
                y = (touchedViewRect.centerY() - height / 2).toFloat()
                // The repeat timer starts as soon as the view is placed, not after the entry
                // animation.
                when (countMode) {
                    CountMode.INCREMENT -> startIncrementTimer()
                    CountMode.DECREMENT -> startDecrementTimer()
                }

                val endTranslationX = translationX
                // Distance between the counter's centre and the anchor's centre: width 100, margin
                // 16 and a 60 px anchor give 50 + 16 + 30 = 96, so the counter starts over the
                // anchor and slides out.
                val startTranslationX = width / 2 + margin + touchedViewRect.width() / 2
                // A counter on the left starts shifted right, one on the right starts shifted
                // left.
                initialTranslationX = if (isLeftOfAnchor) {
                    endTranslationX + startTranslationX
                } else {
                    endTranslationX - startTranslationX
                }
                translationX = initialTranslationX
                scaleX = 0.7f
                scaleY = 0.7f

                AdditiveAnimator.animate(this@QuantityQuickCountView, 150L)
                        .alpha(1f)
                        .translationX(endTranslationX)
                        .scale(1.0f)
                        .start()

                // Returning false cancels this drawing pass, so the next one draws the view at its
                // new position.
                return false
            }
        })
    }

    /**
     * The Activity behind the context, which may be wrapped (e.g. by a view's own theme).
     */
    private fun findActivity(): Activity? {
        // Unwraps ContextWrapper layers until an Activity is found; a chain ending in any other
        // context yields null.
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * The increment and decrement calls return the resulting quantity, which changeQuantity
     * compares with currentQuantity to detect that no change happened.
     */
    interface UpdateListener {
        fun onIncrementQuantity(): Int

        fun onDecrementQuantity(): Int

        /**
         * When false, touching the increment control increments once on touch down and no counter
         * appears.
         */
        val isIncrementingQuantityAllowed: Boolean

        val currentQuantity: Int
    }

    companion object {
        /**
         * Shared by every control to delay counter creation; ACTION_UP and ACTION_CANCEL clear all
         * of its callbacks.
         */
        private val longPressHandler = Handler(Looper.getMainLooper())

        /**
         * While set, touch down and createView create no new counter; hide clears it when its exit
         * animation ends.
         */
        private var currentCountView: QuantityQuickCountView? = null
        /**
         * True from the long press firing until release; changeQuantity reads it to stop the
         * repeat loop.
         */
        private var isLongClicking = false

        private fun createLongPressRunnable(touchedView: View, onUpdateListener: UpdateListener, countMode: CountMode): Runnable {
            return Runnable {
                // Ignores a second long-press runnable firing while a long press is already
                // active.
                if (isLongClicking) {
                    return@Runnable
                }
                isLongClicking = true
                createView(touchedView, countMode, onUpdateListener)
            }
        }

        private fun createTouchListener(touchedView: View, onUpdateListener: UpdateListener, countMode: CountMode): View.OnTouchListener {
            return View.OnTouchListener { view, motionEvent ->
                val quickCountDisabled = countMode == CountMode.INCREMENT && !onUpdateListener.isIncrementingQuantityAllowed
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Keeps parents such as scrolling containers from taking over the gesture
                        // while it is held.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        if (quickCountDisabled) {
                            // A single step on touch down; if the allowance is still false on
                            // release, the up branch returns before performClick, so the step is
                            // not counted twice.
                            onUpdateListener.onIncrementQuantity()
                        } else {
                            if (currentCountView != null) {
                                return@OnTouchListener true
                            }
                            // A press held 200 ms becomes a long press; an earlier release removes
                            // this runnable and performs a normal click instead.
                            longPressHandler.postDelayed(createLongPressRunnable(touchedView, onUpdateListener, countMode), 200)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (quickCountDisabled && !isLongClicking) {
                            return@OnTouchListener true
                        }

                        view.parent.requestDisallowInterceptTouchEvent(false)

                        longPressHandler.removeCallbacksAndMessages(null)
                        if (!isLongClicking) {
                            view.performClick()
                        }
                        isLongClicking = false
                        // Delayed 500 ms so the final number stays visible briefly before the exit
                        // animation.
                        currentCountView?.hide(500)
                    }

                }

                // Every event is consumed, so the control's own click handling runs only through
                // performClick.
                return@OnTouchListener true
            }
        }

        private fun createView(touchedView: View, countMode: CountMode, onUpdateListener: UpdateListener) {
            // A counter still present is dismissed instead of replaced; a later long press can
            // create a new one.
            if (currentCountView != null) {
                currentCountView?.hide()
                return
            }

            val quantityQuickCountView = QuantityQuickCountView(touchedView.context)
            currentCountView = quantityQuickCountView
            quantityQuickCountView.listener = onUpdateListener
            quantityQuickCountView.countMode = countMode
            quantityQuickCountView.show(touchedView)
        }

        /**
         * Both controls share the listener and place the counter beside sourceView, not beside
         * themselves.
         */
        fun setup(sourceView: View, incrementingView: View, decrementingView: View, listener: UpdateListener) {
            incrementingView.setOnTouchListener(createTouchListener(sourceView, listener, CountMode.INCREMENT))
            decrementingView.setOnTouchListener(createTouchListener(sourceView, listener, CountMode.DECREMENT))
        }
    }


    enum class CountMode {
        INCREMENT,
        DECREMENT,
    }
}
