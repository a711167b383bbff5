/*
 * Draws a row of circles, one per page: the selected one filled, the rest outlined. setCount sets
 * how many and remeasures. setSelection and setSelected pick the filled one. onMeasure and onDraw
 * share the same radius-based spacing, so the measured size fits the drawn dots.
 */
package com.mineto.digital.msco.core.views.page_indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mineto.digital.msco.core.views.page_indicator.animation.type.PageIndicatorAnimationType

/**
 * A row of dots, one a page, with the selected page's dot filled.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The dot radius, 3 dp in pixels, for example 9 on a screen of density 3.
     */
    private val radius = 3f * resources.displayMetrics.density
    private var animationType = PageIndicatorAnimationType.NONE

    private var dots = 0
    private var selectedDot = 0

    fun setCount(count: Int) {
        dots = count
        requestLayout()
        invalidate()
    }

    /**
     * Selects [position], moving the dot as the animation type says.
     */
    fun setSelection(position: Int) {
        // Clamped into the existing dots, for example position 7 with 5 dots selects 4. With no
        // dots the selection is 0.
        selectedDot = position.coerceIn(0, maxOf(dots - 1, 0))
        invalidate()
    }

    /**
     * Selects [position] at once.
     */
    fun setSelected(position: Int) {
        // Saves the animation type, selects with NONE, then restores it, so the saved type still
        // holds for later selections.
        val type = animationType
        animationType = PageIndicatorAnimationType.NONE
        setSelection(position)
        animationType = type
    }

    fun setAnimationType(type: PageIndicatorAnimationType) {
        animationType = type
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes 4 radii of width. 5 dots at radius 9 ask for 180 by 18 pixels, which
        // resolveSize then fits to the parent's limits.
        val width = (dots * radius * 4).toInt()
        val height = (radius * 2).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until dots) {
            paint.style = if (i == selectedDot) Paint.Style.FILL else Paint.Style.STROKE
            // Dot i is centred at 2 + 4i radii, so the centres are 4 radii apart and the first
            // centre is 2 radii in from the left.
            canvas.drawCircle(radius * (2 + 4 * i), radius, radius, paint)
        }
    }
}
