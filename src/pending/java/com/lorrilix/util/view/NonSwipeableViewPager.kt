/*
 * A ViewPager whose swiping by touch can be switched on and off, and starts switched off.
 */
package com.lorrilix.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Starts false, so touches are ignored until setPageSwipeEnabled(true) is called.
     */
    private var mSwipeEnabled = false

    /**
     * While swiping is off, returning false keeps the pager from taking gestures away from its
     * child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.mSwipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    /**
     * While swiping is off, returning false leaves the touch unhandled, so the pager never starts
     * a drag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.mSwipeEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    fun setPageSwipeEnabled(swipeEnabled: Boolean) {
        this.mSwipeEnabled = swipeEnabled
    }
}
