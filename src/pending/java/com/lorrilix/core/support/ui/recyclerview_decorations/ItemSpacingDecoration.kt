/*
 * Sets item spacing in a RecyclerView by loading one of four drawables into DividerItemDecoration.
 * getItemOffsets then drops the offset for the adapter's last item unless drawLastSpacing is set.
 */
package com.lorrilix.core.support.ui.recyclerview_decorations

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import resources.DrawableResources

/**
 * [ItemSpacingDecoration] is a [DividerItemDecoration] able to select from a few
 * different valid spacing sizes. By default no spacing is drawn after the last item.
 */
class ItemSpacingDecoration(
    context: Context,
    orientation: Int,
    spacingSize: Spacing?
) : DividerItemDecoration(context, orientation) {

    /**
     * Read on every offset query, so a change affects the next layout pass.
     */
    var drawLastSpacing: Boolean = false

    init {
        val dw = when (spacingSize) {
            Spacing.TINY -> ContextCompat.getDrawable(context, DrawableResources.spacingTiny)
            Spacing.SMALL -> ContextCompat.getDrawable(context, DrawableResources.spacingSmall)
            Spacing.MEDIUM -> ContextCompat.getDrawable(context, DrawableResources.spacingMedium)
            Spacing.DEFAULT -> ContextCompat.getDrawable(context, DrawableResources.spacingDefault)
            else -> null
        }
        // A null spacing keeps whatever drawable the superclass constructor set.
        dw?.let { drawable ->
            setDrawable(drawable)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view not bound to an adapter position reports NO_POSITION, which is -1.
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, itemCount is 0 and the last index becomes -1. A view at NO_POSITION
        // then also gets empty offsets.
        val itemCount = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get the drawable's offset and position 4 gets an empty
        // rect.
        if (drawLastSpacing || position != itemCount - 1) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.setEmpty()
        }
    }

    enum class Spacing {
        TINY,
        SMALL,
        MEDIUM,
        DEFAULT
    }
}
