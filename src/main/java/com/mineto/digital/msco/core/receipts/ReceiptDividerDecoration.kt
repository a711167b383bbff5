/*
 * Draws a thin filled bar under each receipt row in a RecyclerView, skipped when the next row is a
 * header. getItemOffsets reserves space of the given height below such a row, and onDraw paints
 * the bar into that gap with the same test. Both methods read row kinds from the adapter's view
 * types and compare them with ReceiptHolderTypes ordinals.
 */
package com.mineto.digital.msco.core.receipts

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ReceiptDividerDecoration(
    private val color: Int,
    private val height: Int,
    private val padding: Int
) :
    RecyclerView.ItemDecoration() {

    /**
     * One fill paint built once in the given color and reused for every bar.
     */
    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = this@ReceiptDividerDecoration.color
    }

    // A divider follows every receipt row, except when the next row is a header.
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        val currentHolder = parent.adapter?.getItemViewType(itemPosition)
        // Past the last row the next kind is -1, which is never the header ordinal: with 5 items,
        // position 4 gets 5 > 5 false, so the last receipt still gets a divider.
        val nextHolder = if (parent.adapter?.itemCount ?: 0 > itemPosition + 1) {
            parent.adapter?.getItemViewType(itemPosition + 1)
        } else {
            -1
        }
        if ((currentHolder == ReceiptHolderTypes.RECEIPT_TYPE.ordinal)
            && !(nextHolder == ReceiptHolderTypes.HEADER_TYPE.ordinal)
        ) {
            // Only the bottom is enlarged, so the row itself is not shifted and the bar sits in
            // the added space.
            outRect.set(0, 0, 0, height)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Loops over attached children only, not every adapter item, so bars are drawn only for
        // rows on screen.
        val itemCount = parent.childCount
        for (i in 0 until itemCount) {
            val item = parent.getChildAt(i)
            val itemPosition: Int = parent.getChildAdapterPosition(item)
            val currentHolder = parent.adapter?.getItemViewType(itemPosition)
            val nextHolder = if (parent.adapter?.itemCount ?: 0 > itemPosition + 1) {
                parent.adapter?.getItemViewType(itemPosition + 1)
            } else {
                -1
            }
            if ((currentHolder == ReceiptHolderTypes.RECEIPT_TYPE.ordinal)
                && !(nextHolder == ReceiptHolderTypes.HEADER_TYPE.ordinal)
            ) {
                // Fills exactly the gap reserved in getItemOffsets, from the row's bottom down by
                // height, inset on the left by padding.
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
