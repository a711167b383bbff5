/*
 * Draws a filled divider strip under receipt rows in a RecyclerView, except where the next item is
 * a header. getItemOffsets reserves `height` pixels below each qualifying row, and onDraw paints a
 * rectangle of the same height into that gap. Both methods apply the same rule independently, so a
 * change to one must be made in the other too.
 */
package com.lorrilix.core.receipts

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ReceiptDividerDecoration(private val color : Int,  private val height : Int, private val padding : Int) : RecyclerView.ItemDecoration() {

    /**
     * Built once in init with the divider colour and reused for every rectangle that onDraw
     * paints.
     */
    private val paint : Paint

    init {
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = color

    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition : Int = parent.getChildAdapterPosition(view)

        val adapterType: Int? = parent.adapter?.getItemViewType(itemPosition)
        // Looks ahead to the next adapter position. Past the end of the list it falls back to -1,
        // which no enum ordinal can equal, so the last receipt still gets a divider. For example,
        // with RECEIPT, RECEIPT, HEADER only position 0 gets an offset.
        val nextType = if(parent.adapter != null && parent.adapter!!.itemCount > itemPosition + 1) parent.adapter?.getItemViewType(itemPosition + 1) else -1

        // a receipt gets a divider below it unless the next item is a header
        if(adapterType == ReceiptHolderTypes.RECEIPT_TYPE.ordinal
                && nextType != ReceiptHolderTypes.HEADER_TYPE.ordinal) {
            outRect.set(0, 0, 0, height)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val view = parent.getChildAt(index)
            val itemPosition : Int = parent.getChildAdapterPosition(view)

            val adapterType: Int? = parent.adapter?.getItemViewType(itemPosition)
            val nextType = if(parent.adapter != null && parent.adapter!!.itemCount > itemPosition + 1) parent.adapter?.getItemViewType(itemPosition + 1) else -1

            // a receipt gets a divider below it unless the next item is a header
            if(adapterType == ReceiptHolderTypes.RECEIPT_TYPE.ordinal && nextType != ReceiptHolderTypes.HEADER_TYPE.ordinal) {
                // The left edge is indented by padding while the right edge stays flush. The top
                // is the child's bottom, so the strip fills exactly the gap reserved by
                // getItemOffsets.
                c.drawRect(view.left.toFloat() + padding, view.bottom.toFloat(), view.right.toFloat(), (view.bottom + height).toFloat(), paint)
            }
        }

    }
}
