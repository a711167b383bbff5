/*
 * A SwipeRefreshLayout that tints its refresh indicator from a color resource. It stops
 * intercepting a gesture once the drag drifts sideways past the touch slop, so only mostly
 * vertical pulls start a refresh.
 */
package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.mineto.app.style.R

import kotlin.math.abs

/**
 * Used to customise the [SwipeRefreshLayout] view
 */
class ReweSwipeRefreshLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /**
     * X of the last ACTION_DOWN; each move is measured against it, not against the previous move.
     */
    private var previousX: Float = 0.0f
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    init {
        setColorSchemeResources(R.color.swipeToRefreshPrimary)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                previousX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val eventX = event.x
                // E.g. down at x=100, move to x=120 with a slop of 16: 20 > 16, so the event is
                // not intercepted.
                val xDiff = abs(eventX - previousX)

                // Horizontal drags are left to the children
                if (xDiff > touchSlop) {
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
