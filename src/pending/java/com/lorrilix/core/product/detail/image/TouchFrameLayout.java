/*
 * A FrameLayout that lets its children handle every touch event and then reports scroll distances
 * and finger lifts to one listener. The listener must be set before the first touch, because both
 * callbacks call it directly. The detector's result decides whether the layout reports the event
 * as consumed.
 */
package com.lorrilix.core.product.detail.image;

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

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        detector = new GestureDetectorCompat(context, new GestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP){
            // Runs before the children and the detector see the event, so the listener hears of
            // the lift whatever they do with it.
            onFrameTouchListener.onActionUp();
        }
        // children still get the event, the gesture detector decides whether it is consumed
        super.dispatchTouchEvent(ev);
        // Because onDown always returns true, the detector reports ACTION_DOWN as handled, so this
        // layout keeps receiving the rest of the gesture.
        return detector.onTouchEvent(ev);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is needed; without it the parent would stop sending the
            // moves that onScroll relies on.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances come from GestureDetector and are the change since the previous scroll
            // callback, not since the down event.
            onFrameTouchListener.onScroll(distanceX, distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public void setOnFrameTouchListener(OnFrameTouchListener onFrameTouchListener) {
        this.onFrameTouchListener = onFrameTouchListener;
    }

    public interface OnFrameTouchListener{
        public void onScroll(float distanceX, float distanceY);
        public void onActionUp();
    }
}
