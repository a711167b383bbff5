/*
 * Shows a floating tooltip bubble with an arrow over an Activity's window, pointing at an anchor
 * view. Builder collects options, and the constructor builds the view tree once in init(): a
 * full-window layer, an optional dimmed backdrop with a cut-out around the anchor, and a popup
 * layer holding the content bubble and the arrow. show() adds that layer to the decor view and
 * places it in a one-time pre-draw pass once sizes are known, then starts the entrance animation
 * and an optional auto-dismiss timer. showTimestamp is nonzero only while the tooltip counts as
 * shown, and touch handling, the hover loop and dismissTooltip() all check it.
 */
package com.lorrilix.core.support.ui.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.lorrilix.core.support.ui.helper.DpConverter;
import com.lorrilix.util.animation.interpolator.SpringInterpolator;

import res.ColorResources;
import res.DimenRes;
import res.DrawableResources;
import res.LayoutRes;

@SuppressWarnings("unused")
public class Tooltip
{
    /**
     * Chooses the side of the anchor the bubble sits on, and with it the arrow drawable used in
     * init().
     */
    public enum Position
    {
        ABOVE,
        BELOW
    }

    public enum Color
    {
        WHITE,
        PROMINENT
    }

    /**
     * How processTooltipOnTouch reacts to touches: any touch, only touches outside the content
     * bubble, or none. NEVER leaves dismissal to the timer or to dismissTooltip().
     */
    public enum TouchDismissalMode
    {
        ALL_TOUCHES,
        OUTSIDE,
        NEVER
    }

    /**
     * Meant for showDuration. Any duration of zero or less skips the auto-dismiss timer in show().
     */
    public static final long INFINITE = -1;

    /**
     * Generated once and shared by every Tooltip, so a window has at most one layer that
     * findViewById can locate as the current tooltip.
     */
    private static final int TOOLTIP_VIEW_ID = View.generateViewId();

    public interface DismissCallback
    {
        void onDismiss();
    }

    public static class Builder
    {
        private final Activity context;

        private View contentView;
        private View anchorView;
        private CharSequence text = "";
        private Color color = Color.WHITE;
        private int margin;
        private int padding;
        /**
         * In dp, unlike margin and padding, which are pixels read from dimensions. The Tooltip
         * constructor converts this one.
         */
        private int arrowOffset = 8;
        private Position position = Position.ABOVE;
        private TouchDismissalMode touchDismissalMode = TouchDismissalMode.ALL_TOUCHES;
        private DismissCallback callback;
        private long minimumShowDuration = 0;
        /**
         * In milliseconds. The bubble dismisses itself after this long unless the value is zero or
         * less.
         */
        private long showDuration = 2000;
        private boolean useFocusedBackground = false;
        private boolean hover = false;
        private int focusedBackgroundPadding;

        public Builder(final Activity context)
        {
            this.context = context;

            margin = context.getResources()
                            .getDimensionPixelSize(DimenRes.TOOLTIP_MARGIN);
            padding = context.getResources()
                             .getDimensionPixelSize(DimenRes.TOOLTIP_PADDING);
            focusedBackgroundPadding = context.getResources()
                                              .getDimensionPixelSize(DimenRes.TOOLTIP_FOCUSED_BACKGROUND_PADDING);
        }

        public Builder contentView(final View contentView)
        {
            this.contentView = contentView;
            return this;
        }

        public Builder anchorView(final View anchorView)
        {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(final CharSequence text)
        {
            this.text = text;
            return this;
        }

        public Builder color(final Color color)
        {
            this.color = color;
            return this;
        }

        public Builder margin(final int margin)
        {
            this.margin = margin;
            return this;
        }

        public Builder padding(final int padding)
        {
            this.padding = padding;
            return this;
        }

        public Builder arrowOffset(int offset)
        {
            this.arrowOffset = offset;
            return this;
        }

        public Builder position(final Position position)
        {
            this.position = position;
            return this;
        }

        public Builder touchDismissalMode(final TouchDismissalMode touchDismissalMode)
        {
            this.touchDismissalMode = touchDismissalMode;
            return this;
        }

        /**
         * The callback runs only when a touch dismisses the tooltip, not when the timer or a
         * direct dismissTooltip() call does.
         */
        public Builder touchDismissalMode(final TouchDismissalMode touchDismissalMode, final DismissCallback callback)
        {
            this.touchDismissalMode = touchDismissalMode;
            this.callback = callback;
            return this;
        }

        public Builder minimumShowDuration(final long duration)
        {
            minimumShowDuration = duration;
            return this;
        }

        public Builder showDuration(final long duration)
        {
            showDuration = duration;
            return this;
        }

        public Builder useFocusedBackground(final boolean useFocusedBackground)
        {
            this.useFocusedBackground = useFocusedBackground;
            return this;
        }

        public Builder hover(final boolean hover)
        {
            this.hover = hover;
            return this;
        }

        public Builder focusedBackgroundPadding(final int focusedBackgroundPadding)
        {
            this.focusedBackgroundPadding = focusedBackgroundPadding;
            return this;
        }

        public Tooltip build()
        {
            return new Tooltip(this);
        }
    }

    private final Activity mActivity;
    private final View mContentView;
    private final View mAnchorView;
    private final CharSequence mMessage;
    private final Color mColor;
    private final int mMargin;
    private final int mPadding;
    private final int mArrowOffset;
    private final Position mPosition;
    private final TouchDismissalMode mTouchDismissalMode;
    private final DismissCallback mDismissCallback;
    private final long mMinimumShowDuration;
    private final long mShowDuration;
    private final boolean mUseFocusedBackground;
    private final boolean mHover;
    private final int mFocusedBackgroundPadding;

    private FrameLayout mTooltipLayout;
    private FrameLayout mPopupLayout;
    private FrameLayout mContentLayout;

    private AppCompatImageView mArrowView;

    private long showTimestamp;

    /**
     * Copies every option from the Builder and builds the whole view tree immediately. The
     * anchor's position is read here when the focused background is used, so the anchor should
     * already be laid out.
     */
    public Tooltip(Builder builder)
    {
        mActivity = builder.context;
        mContentView = builder.contentView;
        mAnchorView = builder.anchorView;
        mMessage = builder.text;
        mPosition = builder.position;
        mTouchDismissalMode = builder.touchDismissalMode;
        mDismissCallback = builder.callback;

        mColor = builder.color;
        mMargin = builder.margin;
        mPadding = builder.padding;
        mArrowOffset = DpConverter.convertDpToPx(builder.arrowOffset, mActivity);
        mMinimumShowDuration = builder.minimumShowDuration;
        mShowDuration = builder.showDuration;
        mUseFocusedBackground = builder.useFocusedBackground;
        mHover = builder.hover;
        mFocusedBackgroundPadding = builder.focusedBackgroundPadding;

        init();
    }

    /**
     * Runs from the pre-draw pass, when the arrow and content already have sizes. Global visible
     * coordinates are used directly as positions inside the full-window layer. The arrow is
     * centered on the anchor but kept at least margin plus arrowOffset from either edge. For
     * example, with a width of 1080, anchor centerX 1060, arrow width 40, margin 16 and offset 24,
     * 1060 + 20 + 16 + 24 = 1120 exceeds 1080, so the arrow x becomes 1080 - 40 - 16 - 24 = 1000.
     */
    private void adjustToAnchor(int containerWidth)
    {
        final Rect anchorRect = new Rect();
        mAnchorView.getGlobalVisibleRect(anchorRect);

        // set arrow x position
        if (containerWidth < anchorRect.centerX() + mArrowView.getWidth() / 2 + mMargin + mArrowOffset)
        {
            mArrowView.setX(containerWidth - mArrowView.getWidth() - mMargin - mArrowOffset);
        }
        else if (anchorRect.centerX() - mArrowView.getWidth() / 2 - mMargin - mArrowOffset < 0)
        {
            mArrowView.setX(mMargin + mArrowOffset);
        }
        else
        {
            mArrowView.setX(anchorRect.centerX() - mArrowView.getWidth() / 2);
        }

        // set popup x position
        if (anchorRect.centerX() - mContentLayout.getWidth() / 2 < 0)
        {
            mContentLayout.setX(mMargin);
        }
        else if (containerWidth < anchorRect.centerX() + mContentLayout.getWidth() / 2)
        {
            mContentLayout.setX(containerWidth - mContentLayout.getWidth() - mMargin);
        }
        else
        {
            mContentLayout.setX(anchorRect.centerX() - mContentLayout.getWidth() / 2);
        }

        // With the cut-out backdrop the gap doubles, keeping the arrow clear of the padded
        // highlight around the anchor.
        float margin = mUseFocusedBackground ? mPadding * 2 : mPadding;

        // set y for arrow and popup
        if (mPosition == Position.ABOVE)
        {
            mArrowView.setY(anchorRect.top - mArrowView.getHeight() - margin);
            // The one-pixel overlap between bubble and arrow keeps a seam from showing where they
            // meet. The below case mirrors it.
            mContentLayout.setY(mArrowView.getY() - mContentLayout.getHeight() + 1);
        }
        else
        {
            mArrowView.setY(anchorRect.bottom + margin);
            mContentLayout.setY(mArrowView.getY() + mArrowView.getHeight() - 1);
        }

        // Pivots at the anchor's center so the entrance scale grows the popup out of the anchor.
        mPopupLayout.setPivotX(anchorRect.centerX());
        mPopupLayout.setPivotY(anchorRect.centerY());
    }

    /**
     * Dismisses the tooltip currently registered in the window, if any, and takes away its shared
     * id. That tooltip then no longer counts as current, and its own pre-draw check removes it if
     * it has not drawn yet.
     */
    public static void hidePreviousIfExists(final Activity activity)
    {
        final View parent = ((ViewGroup) activity.getWindow().getDecorView()).findViewById(TOOLTIP_VIEW_ID);

        if (parent != null && parent.getTag() instanceof Tooltip)
        {
            ((Tooltip) parent.getTag()).dismissTooltip();
            // dismissTooltip() does nothing before the first draw, since showTimestamp is still 0.
            // The changed id is what makes the pending pre-draw listener discard that layer.
            parent.setId(View.generateViewId());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init()
    {
        mTooltipLayout = new FrameLayout(mActivity);
        mTooltipLayout.setClipChildren(false);
        mTooltipLayout.setClipToPadding(false);
        // Returning false leaves the touch unconsumed, so it still reaches the views beneath the
        // layer while dismissal is checked.
        mTooltipLayout.setOnTouchListener((view, event) ->
        {
            processTooltipOnTouch(event);
            return false;
        });

        if (mUseFocusedBackground)
        {
            // create and add transparent background
            final Rect anchorRect = new Rect();
            mAnchorView.getGlobalVisibleRect(anchorRect);

            final RectF focusedRectF = new RectF(
                anchorRect.left - mFocusedBackgroundPadding,
                anchorRect.top - mFocusedBackgroundPadding,
                anchorRect.right + mFocusedBackgroundPadding,
                anchorRect.bottom + mFocusedBackgroundPadding
            );

            final TransparentCutOutView transparentBackgroundView = new TransparentCutOutView(mActivity);
            // A touch inside the highlighted anchor area dismisses the tooltip at once and passes
            // through to the anchor. This bypasses the dismissal mode, the minimum duration and
            // the callback. Any other touch on the backdrop is consumed, blocking the UI behind
            // it, and handled per dismissal mode.
            transparentBackgroundView.setOnTouchListener((v, event) ->
            {
                if (focusedRectF.contains(event.getX(), event.getY()))
                {
                    dismissTooltip();
                    return false;
                }
                else
                {
                    processTooltipOnTouch(event);
                    return true;
                }
            });
            transparentBackgroundView.setRectAndRadius(focusedRectF, DpConverter.convertDpToPx(4.0f, mActivity));
            // -1 is MATCH_PARENT, so the backdrop covers the whole layer.
            mTooltipLayout.addView(transparentBackgroundView, -1, -1);
        }

        mPopupLayout = new FrameLayout(mActivity);
        mPopupLayout.setClipChildren(false);
        mPopupLayout.setClipToPadding(false);
        mTooltipLayout.addView(mPopupLayout);

        mContentLayout = new FrameLayout(mActivity);
        mContentLayout.setElevation(DpConverter.convertDpToPx(4.0f, mActivity));

        if (mColor == Color.WHITE)
        {
            mContentLayout.setBackgroundResource(DrawableResources.TOOLTIP_BACKGROUND_WHITE);
        }
        else
        {
            mContentLayout.setBackgroundResource(DrawableResources.TOOLTIP_BACKGROUND_PROMINENT);
        }

        // The horizontal margins keep the bubble's measured width at least mMargin short of each
        // window edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(mMargin, 0, mMargin, 0);
        mPopupLayout.addView(mContentLayout, params);

        if (mContentView != null)
        {
            mContentView.setPadding(mPadding, mPadding, mPadding, mPadding);
            mContentLayout.addView(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else
        {
            // Inflated without a parent, so the layout's own root parameters are dropped and the
            // WRAP_CONTENT values below apply.
            AppCompatTextView textView = (AppCompatTextView) LayoutInflater.from(mActivity)
                                                                           .inflate(LayoutRes.TOOLTIP_TEXT_VIEW, null);
            if (mColor == Color.WHITE)
            {
                textView.setTextColor(ContextCompat.getColor(mActivity, ColorResources.TEXT_ON_WHITE));
            }
            else
            {
                textView.setTextColor(ContextCompat.getColor(mActivity, ColorResources.TEXT_ON_PROMINENT));
            }

            textView.setText(mMessage);
            textView.setPadding(mPadding, mPadding, mPadding, mPadding);
            mContentLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mArrowView = new AppCompatImageView(mActivity);
        mArrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        mArrowView.setElevation(DpConverter.convertDpToPx(4.0f, mActivity));

        if (mPosition == Position.ABOVE)
        {
            mArrowView.setImageResource(DrawableResources.ARROW_UP);
        }
        else
        {
            mArrowView.setImageResource(DrawableResources.ARROW_DOWN);
        }

        if (mColor == Color.WHITE)
        {
            ImageViewCompat.setImageTintList(mArrowView, ContextCompat.getColorStateList(mActivity, ColorResources.ARROW_TINT_WHITE));
        }
        else
        {
            ImageViewCompat.setImageTintList(mArrowView, ContextCompat.getColorStateList(mActivity, ColorResources.ARROW_TINT_PROMINENT));
        }

        // Added after the content at the same elevation, so the arrow draws over the bubble's edge
        // where the two overlap.
        mPopupLayout.addView(mArrowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes the touch point in the full-window layer's own coordinates and compares it with the
     * bubble's global visible rect, relying on the two matching.
     */
    private boolean isPartOfContentArea(final int touchX, final int touchY)
    {
        final Rect rect = new Rect();
        mContentLayout.getGlobalVisibleRect(rect);
        return rect.contains(touchX, touchY);
    }

    private void processTooltipOnTouch(final MotionEvent event)
    {
        // && binds tighter than ||, so this reads (ALL_TOUCHES or (OUTSIDE and outside the
        // bubble)) and shown and past the minimum. For example, with a minimum of 500 ms, a touch
        // 400 ms after showing is ignored. NEVER always fails the test.
        if ((mTouchDismissalMode == TouchDismissalMode.ALL_TOUCHES
                || mTouchDismissalMode == TouchDismissalMode.OUTSIDE && !isPartOfContentArea((int) event.getX(), (int) event.getY()))
                && showTimestamp > 0 && System.currentTimeMillis() - showTimestamp > mMinimumShowDuration)
        {
            if (mDismissCallback != null)
            {
                mDismissCallback.onDismiss();
            }

            dismissTooltip();
        }
    }

    public void dismissTooltip()
    {
        // Skipped unless the layer is attached and shown. Clearing showTimestamp first makes later
        // calls, such as the timer firing after a touch dismissal, do nothing, and stops the hover
        // loop from starting.
        if (mTooltipLayout != null && mTooltipLayout.getParent() != null && showTimestamp > 0)
        {
            showTimestamp = 0;

            new AdditiveAnimator(300).target(mTooltipLayout)
                                     .alpha(0)
                                     .addEndAction(finished ->
                                     {
                                         // Stops the endlessly repeating hover animation before
                                         // the layer is removed. Once the layer is cleared,
                                         // isShown() reports false.
                                         AdditiveAnimator.cancelAnimations(mPopupLayout);
                                         ViewGroup parent = (ViewGroup) mTooltipLayout.getParent();
                                         if (parent != null)
                                         {
                                             parent.removeView(mTooltipLayout);
                                         }
                                         mTooltipLayout = null;
                                     })
                                     .start();
        }
    }

    /**
     * The layer exists from construction until it is dismissed or replaced, so this is also true
     * before show() has been called.
     */
    public boolean isShown()
    {
        return mTooltipLayout != null;
    }

    /**
     * Needs the layer built in the constructor, which dismissal clears, so each instance is shown
     * once. Any tooltip already in the window is replaced first.
     */
    public void show()
    {
        hidePreviousIfExists(mActivity);

        mTooltipLayout.setTag(this);
        mTooltipLayout.setId(TOOLTIP_VIEW_ID);

        final View decorView = mActivity.getWindow()
                                        .getDecorView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        ((ViewGroup) decorView).addView(mTooltipLayout, params);

        final ViewTreeObserver observer = mTooltipLayout.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removed first so positioning and animation run only on the first pre-draw after
                // attachment, when sizes are known.
                mTooltipLayout.getViewTreeObserver()
                              .removeOnPreDrawListener(this);
                // A newer tooltip replaced this one before its first draw; it is removed unseen.
                if (mTooltipLayout.getId() != TOOLTIP_VIEW_ID)
                {
                    ((ViewGroup) decorView).removeView(mTooltipLayout);
                    mTooltipLayout = null;
                    return false;
                }
                adjustToAnchor(decorView.getWidth());
                // The start state is applied before the animator reads it: the layer is invisible
                // and the popup is at one-tenth scale.
                mTooltipLayout.setAlpha(0f);
                mPopupLayout.setScaleX(0.1f);
                mPopupLayout.setScaleY(0.1f);

                // The whole layer fades in over 600 ms while the popup scales up on a spring
                // curve. The popup's own alpha then animates over 200 ms with the default
                // interpolator.
                AdditiveAnimator animator = new AdditiveAnimator(600).target(mTooltipLayout)
                                                                     .alpha(1.0f)
                                                                     .target(mPopupLayout)
                                                                     .setInterpolator(SpringInterpolator.extraSoftSpring())
                                                                     .scale(1.0f)
                                                                     .switchToDefaultInterpolator()
                                                                     .switchDuration(200)
                                                                     .alpha(1);


                animator.addEndAction(finished ->
                {
                    // Starts only if the tooltip was not dismissed during the entrance. The popup
                    // layer, which otherwise rests at y 0, then swings 10 dp away from the anchor
                    // and back indefinitely.
                    if (mHover && showTimestamp > 0)
                    {
                        final int hoverAmount = DpConverter.convertDpToPx(10.0f, mActivity);
                        new AdditiveAnimator(1000).target(mPopupLayout)
                                                  .setInterpolator(new AccelerateDecelerateInterpolator())
                                                  .y(mPosition == Position.ABOVE ? -hoverAmount : hoverAmount)
                                                  .setRepeatMode(ValueAnimator.REVERSE)
                                                  .setRepeatCount(
                                                      ObjectAnimator.INFINITE)
                                                  .start();
                    }
                });

                animator.start();

                if (mShowDuration > 0)
                {
                    // Posted on the layer itself. dismissTooltip's guard makes it harmless if the
                    // tooltip is already gone.
                    mTooltipLayout.postDelayed(Tooltip.this::dismissTooltip, mShowDuration);
                }

                // Set only now, so touches before the first frame cannot dismiss the tooltip, and
                // the minimum show duration counts from here.
                showTimestamp = System.currentTimeMillis();

                // Skips this frame, so the first frame actually drawn already has the new
                // positions and zero alpha.
                return false;
            }
        });
    }
}
