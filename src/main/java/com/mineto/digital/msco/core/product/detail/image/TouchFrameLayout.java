/*
 * A frame layout that reports touch gestures to one listener while still passing every event to
 * its children. Each event first goes through normal dispatch to the children, then to a gesture
 * detector whose scroll callback forwards the scroll deltas. A finger lift is reported before
 * either of those steps. Because both the lift path and the scroll path call the listener,
 * setOnFrameTouchListener must run before the first touch.
 */
package com.mineto.digital.msco.core.product.detail.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

public class TouchFrameLayout extends FrameLayout {

    private GestureDetectorCompat detector;
    private OnFrameTouchListener onFrameTouchListener;

    public TouchFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        detector = new GestureDetectorCompat(context, new GestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_UP is reported for every lift, whether the gesture was a tap or a scroll.
        if (action == MotionEvent.ACTION_UP) {
            onFrameTouchListener.onActionUp();
        }
        // The children's result is discarded. The return value comes from the detector, which is
        // true for a gesture starting with ACTION_DOWN because onDown returns true, so the frame
        // keeps receiving the rest of that gesture.
        super.dispatchTouchEvent(event);
        return detector.onTouchEvent(event);
    }

    public void setOnFrameTouchListener(OnFrameTouchListener onFrameTouchListener) {
        this.onFrameTouchListener = onFrameTouchListener;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances are the change since the previous scroll callback, measured as the
            // previous position minus the current one.
            onFrameTouchListener.onScroll(distanceX, distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }

    public interface OnFrameTouchListener {
        void onActionUp();

        void onScroll(float distanceX, float distanceY);
    }
}
