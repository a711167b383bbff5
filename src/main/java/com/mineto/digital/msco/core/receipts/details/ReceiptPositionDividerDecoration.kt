/*
 * Puts a thin divider between receipt rows. getItemOffsets makes room under each row that gets
 * one, and onDraw paints the strip into that room for the children currently attached. Both ask
 * hasDivider, so the reserved space and the painted strip always match.
 */
package com.mineto.digital.msco.core.receipts.details

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a strip `height` pixels tall under each receipt position but the last, starting `padding`
 * pixels in from the row's left edge.
 */
class ReceiptPositionDividerDecoration(
    private val color: Int,
    private val height: Int,
    private val padding: Int
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = this@ReceiptPositionDividerDecoration.color
    }

    /**
     * True for each adapter position but the last: with 5 items, positions 0 to 3 get a divider
     * and 4 does not. NO_POSITION gives false. With no adapter the count reads 0 and the limit -1,
     * so it also gives false.
     */
    private fun hasDivider(parent: RecyclerView, itemPosition: Int): Boolean =
        itemPosition != RecyclerView.NO_POSITION && itemPosition < (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            // Reserves height pixels below the row, so the strip painted in onDraw sits in that
            // gap instead of over the next row.
            outRect.set(0, 0, 0, height)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val item = parent.getChildAt(i)
            if (hasDivider(parent, parent.getChildAdapterPosition(item))) {
                // The strip runs from left plus padding to the row's right edge, between bottom
                // and bottom plus height. For example, left 0, padding 16, bottom 100 and height 2
                // give the rectangle (16, 100) to (right, 102).
                c.drawRect(
                    (item.left + padding).toFloat(),
                    item.bottom.toFloat(),
                    item.right.toFloat(),
                    (item.bottom + height).toFloat(),
                    paint
                )
            }
        }
    }
}
