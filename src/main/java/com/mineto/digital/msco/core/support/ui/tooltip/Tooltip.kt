package com.mineto.digital.msco.core.support.ui.tooltip

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.util.animation.interpolator.SpringInterpolator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

/**
 * Helper class to show a tooltip to the user. Builder is the only public API to customize the behaviour. A call to
 * [Tooltip.show] starts the rendering. A tooltip can be dismissed by calling [Tooltip.dismissTooltip] or by touching
 * the tooltip.
 *
 * The rendering can further be customized by the [Builder] API. When the builder was initialized with no custom content
 * view the default view will be inflated from the layout file msco_layout_tooltip_mesage. It has an [AppCompatTextView]
 * as root. When the builder is initialized with a custom content view it is added to the tooltip instead of
 * the default.
 */
class Tooltip(builder: Builder) {
    /**
     * Builder values are read once here, so later changes to the builder do not affect this
     * tooltip.
     */
    private val mActivity: Activity = builder.context
    private val mContentView: View? = builder.contentView
    private val mAnchorView: View? = builder.anchorView
    private val mWindow: Window? = builder.window
    private val mMessage: CharSequence = builder.text
    private val mPosition: Position = builder.position
    private val mTouchDismissalMode: TouchDismissalMode = builder.touchDismissalMode
    private val mOnTouchDismissal: (() -> Unit)? = builder.onTouchDismissal
    private val mColor: Color = builder.color
    private val mMargin: Int = builder.context.resources.getDimensionPixelSize(R.dimen.sc_default_margin)
    private val mPadding: Int = builder.padding
    /**
     * This is an extra inset, beyond mMargin, applied only when the arrow is pushed against a
     * screen edge.
     */
    private val mArrowOffset: Int = DpConverter.convertDpToPx(builder.arrowOffset.toFloat(), mActivity)
    private val mMinimumShowDuration: Long = builder.minimumShowDuration
    private val mShowDuration: Long = builder.showDuration
    private val mUseFocusedBackground: Boolean = builder.useFocusedBackground
    private val mHover: Boolean = builder.hover
    private val mFocusedBackgroundPadding: Int = builder.focusedBackgroundPadding
    private var mTooltipLayout: FrameLayout? = null
    private lateinit var mPopupLayout: FrameLayout
    private lateinit var mContentLayout: FrameLayout
    private lateinit var mArrowView: AppCompatImageView
    private var showTimestamp = 0L

    init {
        init()
    }

    private fun adjustToAnchor(screenWidth: Int) {
        // Get the bounds of the anchor on screen
        val anchorRect = Rect()
        // anchorView must be set on the Builder; otherwise this throws during the first pre-draw.
        mAnchorView!!.getGlobalVisibleRect(anchorRect)

        // (1) Horizontally position the arrow directly on the anchor center. If it would overflow the screen,
        // right-adjust it, if it would underflow, left-adjust it
        if (screenWidth < anchorRect.centerX() + mArrowView.width / 2 + mMargin + mArrowOffset) {
            mArrowView.x = (screenWidth - mArrowView.width - mMargin - mArrowOffset).toFloat()
        } else if (anchorRect.centerX() - mArrowView.width / 2 - mMargin - mArrowOffset < 0) {
            mArrowView.x = (0 + mMargin + mArrowOffset).toFloat()
        } else {
            mArrowView.x = (anchorRect.centerX() - mArrowView.width / 2).toFloat()
        }

        // (2) Center the content upon the anchor center, if that would overflow the screen, right-adjust it, if that
        // would underflow, left-adjust it
        if (anchorRect.centerX() - mContentLayout.width / 2 < 0) {
            mContentLayout.x = mMargin.toFloat()
        } else if (screenWidth < anchorRect.centerX() + mContentLayout.width / 2) {
            mContentLayout.x = (screenWidth - mContentLayout.width - mMargin).toFloat()
        } else {
            mContentLayout.x = (anchorRect.centerX() - mContentLayout.width / 2).toFloat()
        }

        // With a focused background the gap between the anchor and the arrow is doubled. For
        // example, padding 16 puts the arrow 32 px from the anchor edge.
        val offsetFactor = if (mUseFocusedBackground) 2 else 1
        // (3) Set the Y values of the arrow and the content above or below the anchor
        if (mPosition == Position.ABOVE) {
            mArrowView.y = anchorRect.top - mArrowView.height - (mPadding * offsetFactor).toFloat()
            // The content overlaps the arrow by one pixel, so the two shapes join without a gap
            // row.
            mContentLayout.y = mArrowView.y - mContentLayout.height + 1
        } else {
            mArrowView.y = anchorRect.bottom + (mPadding * offsetFactor).toFloat()
            mContentLayout.y = mArrowView.y + mArrowView.height - 1
        }

        // The pivot sits at the anchor center, so the scale-up in show grows out of the anchor.
        mPopupLayout.pivotX = anchorRect.centerX().toFloat()
        mPopupLayout.pivotY = anchorRect.centerY().toFloat()
    }

    /**
     * Initialize all View objects that make up the tooltip.
     *
     * The [mTooltipLayout] is the most outer View, the overall parent. It surrounds full screen. The rendering behind
     * the content popup can be customized by the [mUseFocusedBackground] option (defaults to false). It will render
     * a background with a transparent hole. The transparent hole will be aligned to the anchor. When this
     * mode is enabled and the user touches inside the transparent part of the background directly, the
     * Tooltip automatically closes. Other touch events are handled according to the touch dismissal mode.
     *
     * The popup layout is a FrameLayout with wrap content size and render contents possibly overflowing the tooltip
     * parent layout.
     * Also it travels the Y axis in case of a hover setup because the entire popup will translate when
     * the hover animation is on.
     *
     * The content is the elevated message container. Its child gets the configured padding on all sides and can be a
     * custom View handed to the [Builder] or a default message container [AppCompatTextView].
     *
     * The arrow View is also a child of the popup. It is aligned to the anchor, shifted above or below it.
     */
    private fun init() {
        mTooltipLayout = FrameLayout(mActivity)
        // Disabling clipping lets the popup, its scale animation and the hover translation draw
        // beyond their parents' bounds.
        mTooltipLayout!!.clipChildren = false
        mTooltipLayout!!.clipToPadding = false
        mTooltipLayout!!.setOnTouchListener { _: View?, event: MotionEvent ->
            processTooltipOnTouch(event)
            // The touch is left unconsumed, so it still reaches the views underneath the tooltip.
            false
        }

        if (mUseFocusedBackground) {
            val globalAnchorRect = Rect()
            // With a focused background an anchor is required already at build time. The hole is
            // fixed to the anchor's bounds at this moment and does not follow it later.
            mAnchorView!!.getGlobalVisibleRect(globalAnchorRect)
            val anchorRect = RectF(
                (globalAnchorRect.left - mFocusedBackgroundPadding).toFloat(),
                (globalAnchorRect.top - mFocusedBackgroundPadding).toFloat(),
                (globalAnchorRect.right + mFocusedBackgroundPadding).toFloat(),
                (globalAnchorRect.bottom + mFocusedBackgroundPadding).toFloat()
            )

            val transparentCutOut = TransparentCutOutView(mActivity)
            transparentCutOut.setOnTouchListener { _: View?, event: MotionEvent ->
                if (anchorRect.contains(event.x, event.y)) {
                    // When the user touches exactly the underlying target area it will trigger an action on the anchor
                    // and hide the focused background.
                    // This would only happen, when the anchor view is a button or similar
                    dismissTooltip()
                    // Not consuming the event lets the touch fall through the hole to the anchor.
                    return@setOnTouchListener false
                }
                // Consuming the event below stops it from reaching the parent's listener, so the
                // dismissal rules have to be applied here directly.
                processTooltipOnTouch(event)
                // Touches outside the hole are consumed, which blocks the UI behind the focused
                // background.
                true
            }
            // The hole's corners are rounded by 4 dp.
            transparentCutOut.setRectAndRadius(anchorRect, DpConverter.convertDpToPx(4f, mActivity))
            mTooltipLayout!!.addView(transparentCutOut, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        mPopupLayout = FrameLayout(mActivity)
        mPopupLayout.clipChildren = false
        mPopupLayout.clipToPadding = false
        mTooltipLayout!!.addView(mPopupLayout)

        mContentLayout = FrameLayout(mActivity)
        mContentLayout.elevation = DpConverter.convertDpToPx(4f, mActivity).toFloat()
        if (mColor == Color.WHITE) {
            mContentLayout.setBackgroundResource(R.drawable.sc_drawable_tooltip_white_medium_radius)
        } else {
            mContentLayout.setBackgroundResource(R.drawable.sc_drawable_tooltip_prominent_medium_radius)
        }
        val contentDims = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentDims.setMargins(mMargin, 0, mMargin, 0)
        mPopupLayout.addView(mContentLayout, contentDims)

        // Setup either custom content view or default text message
        mContentView?.apply {
            setPadding(mPadding, mPadding, mPadding, mPadding)
            mContentLayout.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } ?: run {
            val appCompatMessage = LayoutInflater.from(mActivity).inflate(
                R.layout.msco_layout_tooltip_mesage, null
            ) as AppCompatTextView
            if (mColor == Color.WHITE) {
                appCompatMessage.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.sc_tooltip_light_text
                    )
                )
            } else {
                appCompatMessage.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.sc_tooltip_prominent_text
                    )
                )
            }

            appCompatMessage.text = mMessage
            appCompatMessage.setPadding(mPadding, mPadding, mPadding, mPadding)
            mContentLayout.addView(appCompatMessage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        mArrowView = AppCompatImageView(mActivity)
        mArrowView.scaleType = ImageView.ScaleType.FIT_XY
        mArrowView.elevation = DpConverter.convertDpToPx(4f, mActivity).toFloat()

        if (mPosition == Position.ABOVE) {
            // A tooltip above the anchor needs an arrow pointing down at it, and one below needs
            // an arrow pointing up.
            mArrowView.setMscoImage(MscoImage.TOOLTIP_ARROW_DOWN)
        } else {
            mArrowView.setMscoImage(MscoImage.TOOLTIP_ARROW_UP)
        }

        if (mColor == Color.WHITE) {
            ImageViewCompat.setImageTintList(
                mArrowView,
                ContextCompat.getColorStateList(
                    mActivity, R.color.sc_tooltip_white_background
                )
            )
        } else {
            ImageViewCompat.setImageTintList(
                mArrowView,
                ContextCompat.getColorStateList(
                    mActivity, R.color.sc_tooltip_prominent_background
                )
            )
        }
        mPopupLayout.addView(mArrowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun isPartOfContentArea(x: Int, y: Int): Boolean {
        val contentRect = Rect()
        mContentLayout.getGlobalVisibleRect(contentRect)
        return contentRect.contains(x, y)
    }

    private fun processTooltipOnTouch(event: MotionEvent) {
        if (mTouchDismissalMode == TouchDismissalMode.ALL_TOUCHES || mTouchDismissalMode == TouchDismissalMode.OUTSIDE &&
            !isPartOfContentArea(event.x.toInt(), event.y.toInt())) {
            // The comparison is strict. With a minimum of 500 ms, a touch 400 ms after the first
            // draw is ignored and one at 600 ms dismisses. With 0, any touch at least 1 ms later
            // dismisses.
            if (showTimestamp > 0 && mMinimumShowDuration < System.currentTimeMillis() - showTimestamp) {
                dismissTooltip()
                mOnTouchDismissal?.invoke()
            }
        }
    }

    internal fun dismissTooltip() {
        // showTimestamp is 0 until the first pre-draw and again once a dismissal has started.
        // Early calls and repeated calls (auto-hide plus a touch) therefore start only one
        // fade-out.
        if (mTooltipLayout?.parent != null && showTimestamp > 0) {
            showTimestamp = 0
            AdditiveAnimator(300).target(mTooltipLayout).alpha(0f).addEndAction { _ ->
                AdditiveAnimator.cancelAnimation(mPopupLayout, View.Y)
                val parent = mTooltipLayout!!.parent as ViewGroup
                parent.removeView(mTooltipLayout)
                // isShown() stays true from construction until this fade-out ends, and is false
                // only afterwards.
                mTooltipLayout = null
            }.start()
        }
    }

    internal fun isShown() = mTooltipLayout != null

    /**
     * Show the tooltip with a nice animation:
     *
     * 1. Show the outer parent container.
     * 2. Scale up and fade in the actual message popup together.
     * 3. Optionally loop the popups Y translation to indicate the hover effect in case this was requested by the [Tooltip] creator.
     *
     */
    internal fun show() {
        mWindow?.let {
            // Only one tooltip per window is kept; any earlier one starts fading out first.
            Tooltip.hidePreviousIfExists(it)
        } ?: Tooltip.hidePreviousIfExists(mActivity)

        // The tag and id are what hidePreviousIfExists uses to find and dismiss this instance
        // later.
        mTooltipLayout!!.tag = this
        mTooltipLayout!!.id = TOOLTIP_VIEW_ID

        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // An explicitly given window wins over the activity's own window.
        val decorView = (mWindow ?: mActivity.window).decorView as ViewGroup
        decorView.addView(mTooltipLayout, layoutParams)

        // Need to position the tooltip to the anchor once its dimensions are measured. Because this happens after the
        // current layout pass, there will be at least one hierarchical measure and layout pass, before the next callback
        mTooltipLayout!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener is removed first, so positioning and the entry animation run only
                // once.
                mTooltipLayout!!.viewTreeObserver.removeOnPreDrawListener(this)
                // A newer tooltip replaced this one before its first draw; it is removed unseen.
                if (mTooltipLayout!!.id != TOOLTIP_VIEW_ID) {
                    decorView.removeView(mTooltipLayout)
                    mTooltipLayout = null
                    return false
                }
                // The decor view's width serves as the screen width for clamping the arrow and
                // content.
                adjustToAnchor(decorView.width)
                // These are the start values of the entry animation: invisible and scaled to 10 %.
                mTooltipLayout!!.alpha = 0f
                mPopupLayout.scaleX = .1f
                mPopupLayout.scaleY = .1f

                // After measuring the layout the popup pops up into the screen with a spring animation
                AdditiveAnimator(600)
                    .target(mTooltipLayout)
                    .alpha(1f)
                    .target(mPopupLayout)
                    .setInterpolator(SpringInterpolator.extraSoftSpring())
                    .scale(1f)
                    .switchToDefaultInterpolator()
                    .switchDuration(200)
                    .alpha(1f)
                    .addEndAction {
                        if (mHover && showTimestamp > 0) {
                            val yOffset = DpConverter.convertDpToPx(10f, mActivity)
                            AdditiveAnimator(1000)
                                .target(mPopupLayout)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .y((if (mPosition == Position.ABOVE) -yOffset else yOffset).toFloat())
                                .setRepeatMode(ValueAnimator.REVERSE)
                                .setRepeatCount(ValueAnimator.INFINITE)
                                .start()
                        }
                    }
                    .start()
                if (mShowDuration > 0) {
                    // A value of 0 or below disables auto-hide, including INFINITE (-1).
                    mTooltipLayout!!.postDelayed({ dismissTooltip() }, mShowDuration)
                }
                // The timestamp is taken at the first draw, so minimumShowDuration counts from
                // there and not from the call to show.
                showTimestamp = System.currentTimeMillis()
                // Returning false cancels this frame's draw and requests another, so the tooltip
                // is never drawn at its unpositioned, fully opaque starting state.
                return false
            }
        })
    }

    /**
     * Builder to provide and customize a Tooltip. You can either show a custom content view, or provide a text message,
     * which will inflate the default content view that is provided by the tooltip facade.
     */
    class Builder(val context: Activity) {
        var position: Position = Position.ABOVE
            private set
        var color: Color = Color.WHITE
            private set
        var contentView: View? = null
            private set
        var anchorView: View? = null
            private set
        var window: Window? = null
            private set
        var text: CharSequence = ""
            private set
        var touchDismissalMode: TouchDismissalMode = TouchDismissalMode.ALL_TOUCHES
            private set
        var onTouchDismissal: (() -> Unit)? = null
            private set
        /**
         * 0 means touches may dismiss immediately.
         */
        var minimumShowDuration = 0L
            private set
        /**
         * The default is auto-hide after 2000 ms.
         */
        var showDuration: Long = 2000
            private set
        var hover = false
            private set
        var padding = context.resources.getDimensionPixelSize(R.dimen.sc_medium_padding)
            private set
        var focusedBackgroundPadding = context.resources.getDimensionPixelSize(R.dimen.sc_small_padding)
            private set
        var useFocusedBackground = false
            private set
        /**
         * The arrow's least distance in dp from the screen edge (beyond the margin).
         */
        var arrowOffset = 8
            private set

        /**
         * Provide a custom content view. The builder also allows providing a default message text, which then creates the
         * default container view with the text message inside. If provided both, the default message container will be
         * ignored.
         */
        fun contentView(contentView: View) = apply { this.contentView = contentView }

        /**
         * Provide an anchor view where the tooltip will get aligned to. The arrow will be centered on the anchor,
         * unless the view overflows the right or left side of the screen.
         */
        fun anchorView(anchorView: View) = apply { this.anchorView = anchorView }

        /**
         * Provide the Window the Tooltip should show on i.e the Activity window in case of tooltips on Fragments
         */
        fun window(window: Window) = apply { this.window = window }

        /**
         * Provide the CharSequence for the message. In case the contentView was provided, the text message
         * will get ignored.
         */
        fun text(text: CharSequence) = apply { this.text = text }

        /**
         * Position the Tooltip [ABOVE] or [BELOW] the anchor view. This only affects the rendering. The Builder api will
         * not calculate, whether the Tooltip overflows the root view bounds. It always draws in the given direction.
         */
        fun position(position: Position) = apply { this.position = position }

        /**
         * Provide the Color of the tooltip. The text color will be automatically changed accordingly to increase
         * readability.
         */
        fun color(color: Color) = apply { this.color = color }

        /**
         * Provide the touch dismissal mode through the [TouchDismissalMode]. The tooltip can get dismissed by any touch to
         * the screen or by touches outside of the content area.
         */
        fun touchDismissalMode(touchDismissalMode: TouchDismissalMode) = apply { this.touchDismissalMode = touchDismissalMode }

        /**
         * As touchDismissalMode, and onTouchDismissal runs when a touch dismisses the tooltip.
         */
        fun touchDismissalMode(touchDismissalMode: TouchDismissalMode, onTouchDismissal: () -> Unit) = apply {
            this.touchDismissalMode = touchDismissalMode
            this.onTouchDismissal = onTouchDismissal
        }

        /**
         * Provide a minimum time in milliseconds, during which touches will not dismiss the tooltip. Disabled for 0.
         */
        fun minimumShowDuration(millis: Long) = apply { minimumShowDuration = millis }

        /**
         * The duration the Tooltip will be rendered on the screen. After the duration of time, the [Tooltip.dismissTooltip]
         * will get called and the animation will fade out the tooltip. The animation duration exactly takes 300ms. Disable
         * autohiding by setting this below or equals to 0.
         */
        fun showDuration(millis: Long) = apply { showDuration = millis }

        /**
         * Set the padding around the transparent cut out of a focused background, if set. The default padding is a
         * sc_small_padding.
         */
        fun focusedBackgroundPadding(padding: Int) = apply { focusedBackgroundPadding = padding }

        /**
         * Create a Tooltip with all the configured layout parameters
         */
        fun arrowOffset(offset: Int) = apply { arrowOffset = offset }

        fun build() = Tooltip(this)

        /**
         * When set, the anchor view gets highlighted/focused. Around the transparent focus cut out the
         * background will fill the screen.
         */
        fun useFocusedBackground(useFocusedBackground: Boolean) = apply { this.useFocusedBackground = useFocusedBackground }

        /**
         * When set, the tooltip will do an infinite hover animation, where it walks the Y translation axis up and
         * down and repeats.
         */
        fun hover(hover: Boolean) = apply { this.hover = hover }
    }

    enum class TouchDismissalMode {
        ALL_TOUCHES,
        OUTSIDE,
        NEVER
    }

    enum class Color {
        WHITE,
        PROMINENT
    }

    enum class Position {
        ABOVE,
        BELOW
    }

    companion object {
        const val INFINITE = -1L
        /**
         * Generated once and shared by all tooltips, which is what makes the per-window lookup
         * possible.
         */
        private val TOOLTIP_VIEW_ID = View.generateViewId()

        internal fun hidePreviousIfExists(window: Window) {
            val container = window.decorView as ViewGroup
            val previousTooltipLayout = container.findViewById<View>(TOOLTIP_VIEW_ID)
            previousTooltipLayout?.let {
                if (it.tag is Tooltip) {
                    (it.tag as Tooltip).dismissTooltip()
                    // The old layout stays in the decor view during its 300 ms fade-out. Giving it
                    // a fresh id means the next lookup no longer finds it, and only the new
                    // tooltip holds TOOLTIP_VIEW_ID.
                    it.id = View.generateViewId()
                }
            }
        }

        /**
         * Delegates to the activity's window.
         */
        fun hidePreviousIfExists(context: Activity) {
            return hidePreviousIfExists(context.window)
        }
    }
}
