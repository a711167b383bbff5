/*
 * A RecyclerView divider. getItemOffsets reserves `height` pixels under every child except the
 * adapter's last position, and onDraw paints a rectangle into that same reserved band. Both
 * methods use the same last-position test, so the paint and the space always match. The height is
 * read from a dimension resource the first time it is needed, not when the decoration is built.
 */
package com.mineto.digital.msco.util.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.util.ContextProvider

/**
 * Draws a filled strip of the given color just below each child but the last and reserves the same
 * height under it. leftPadding shortens the strip on the left only.
 */
open class SeparatorItemDecoration @JvmOverloads constructor(color: Int, private val leftPadding: Int = 0) : RecyclerView.ItemDecoration() {
    /**
     * Lazy, so ContextProvider.context only has to be set by the first layout or draw, not at
     * construction.
     */
    protected val height by lazy { ContextProvider.context.resources.getDimensionPixelSize(R.dimen.sc_divider_height) }
    protected val paint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get the bottom offset and 4 gets none. With no adapter,
        // the count falls back to 0 and only position -1 is treated as last.
        if (position != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.set(0, 0, 0, height)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        (0 until childCount)
                .map { parent.getChildAt(it) }
                .filter { parent.getChildAdapterPosition(it) != (parent.adapter?.itemCount ?: 0) - 1 }
                .forEach {
                    // The strip spans from the child's bottom edge down by `height`, which fills
                    // the offset reserved above. With left 0 and leftPadding 16, it starts at x =
                    // 16.
                    c.drawRect(
                            (it.left + leftPadding).toFloat(),
                            it.bottom.toFloat(),
                            it.right.toFloat(), it.bottom + height.toFloat(), paint)
                }
    }
}
