/*
 * Draws a Drawable divider between the items of a RecyclerView laid out by a LinearLayoutManager,
 * vertical or horizontal. getItemOffsets reserves the divider's intrinsic height or width before
 * each item after the first, and onDrawOver then paints the divider into that gap in front of each
 * visible child, with optional dividers before the first and after the last visible child. A null
 * drawable makes both callbacks do nothing.
 */
package com.lorrilix.core.support.ui.recyclerview_decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private boolean mShowFirstDivider = false;
    private boolean mShowLastDivider = false;
    /**
     * Null unless the attribute constructor set it; when set it replaces the left inset in
     * vertical lists and the child margin in horizontal ones.
     */
    private Integer customPaddingLeft;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    public DividerItemDecoration(Context context, AttributeSet attrs, int customPaddingLeft) {
        // Reads the theme's android:listDivider drawable; if the theme has none, mDivider stays
        // null and nothing is offset or drawn.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();

        this.customPaddingLeft = customPaddingLeft;
    }

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this(divider);

        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    /**
     * Both overridden callbacks go through this, so any other layout manager makes them throw.
     */
    private int getOrientation(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) {
            return;
        }

        // Position 0 gets no gap, and neither does a view without an adapter position, for which
        // RecyclerView returns -1.
        if (parent.getChildPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = (int) mDivider.getIntrinsicHeight();
        } else {
            outRect.left = (int) mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Initialization needed so every bound is definitely assigned
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = (int) mDivider.getIntrinsicHeight();
            left = customPaddingLeft != null ? customPaddingLeft : parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = (int) mDivider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // i counts visible children, not adapter positions, so index 0 is whichever item is first
        // on screen.
        int startLoopAt = mShowFirstDivider ? 0 : 1;

        for (int i = startLoopAt; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Each divider ends at the child's leading edge, measured from outside its
                // margin.
                bottom = child.getTop() - params.topMargin;
                // For example child top 100, topMargin 8 and size 2 give bounds from top 90 to
                // bottom 92.
                top = bottom - size;
            } else { //horizontal
                left = child.getLeft() - (customPaddingLeft != null ? customPaddingLeft : params.leftMargin);
                right = left + size;
            }
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

        // The last divider sits just past the last visible child's trailing margin; the childCount
        // check avoids getChildAt(-1) when no child is shown.
        if (mShowLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + (customPaddingLeft != null ? customPaddingLeft : params.rightMargin);
                right = left + size;
            }
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }
}
