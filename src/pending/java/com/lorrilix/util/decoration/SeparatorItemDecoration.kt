/*
 * Draws a bar of one color under every RecyclerView row except the last. getItemOffsets reserves
 * height pixels below each such row, and onDraw paints into exactly that gap, so the two must use
 * the same last-row test. The height is read lazily from a dimension resource, so ContextProvider
 * must hold a context before the first layout.
 */
package com.lorrilix.util.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.util.util.ContextProvider
import h4.c_2

open class SeparatorItemDecoration @JvmOverloads constructor(color: Int, private val leftPadding: Int = 0) : RecyclerView.o_2() {
    protected val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
    }
    protected val height: Int by lazy {
        ContextProvider.context.resources.getDimensionPixelSize(c_2.d)
    }

    // No separator below the last item
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.a0_2) {
        // With no adapter the last index computes to -1, which is also the position of an unbound
        // view, so such a view gets no offset.
        if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.set(0, 0, 0, height)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.a0_2) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) != (parent.adapter?.itemCount ?: 0) - 1) {
                // For child left 0, right 300, bottom 200, leftPadding 16 and height 2, the bar
                // spans 16,200 to 300,202.
                c.drawRect(
                    child.left + leftPadding.toFloat(),
                    child.bottom.toFloat(),
                    child.right.toFloat(),
                    child.bottom.toFloat() + height,
                    paint
                )
            }
        }
    }
}
