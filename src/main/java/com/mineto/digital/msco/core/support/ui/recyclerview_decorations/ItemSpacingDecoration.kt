/*
 * Adds a gap between RecyclerView items by using a spacing drawable as the divider, with no gap
 * after the last item.
 */
package com.mineto.digital.msco.core.support.ui.recyclerview_decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.R

class ItemSpacingDecoration(context: Context, orientation: Int, spacingSize: Spacing?) : DividerItemDecoration(context, orientation) {

    init {
        // An unmatched or null Spacing, or a drawable that cannot be loaded, skips setDrawable.
        // The divider DividerItemDecoration set up itself is then kept.
        val dividerDrawable = when (spacingSize) {
            Spacing.TINY -> ContextCompat.getDrawable(context, R.drawable.sc_space_tiny_margin)
            Spacing.SMALL -> ContextCompat.getDrawable(context, R.drawable.sc_space_small_margin)
            Spacing.MEDIUM -> ContextCompat.getDrawable(context, R.drawable.sc_space_medium_margin)
            Spacing.DEFAULT -> ContextCompat.getDrawable(context, R.drawable.sc_space_default_margin)
            else -> null
        }
        dividerDrawable?.let {
            setDrawable(dividerDrawable)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val currentPosition = parent.getChildAdapterPosition(view)
        // With 5 items the last position is 4. With no adapter it is -1, which equals
        // RecyclerView.NO_POSITION, so a view with no adapter position also gets no gap.
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        if (currentPosition == lastPosition) {
            // No spacing after the last item
            outRect.setEmpty()
        } else {
            // DividerItemDecoration reserves the drawable's intrinsic height for vertical lists or
            // its width for horizontal ones.
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    /**
     * The enum describing the possible definitions for the spacing of the items displayed in a RecyclerView.
     */
    enum class Spacing {
        TINY,
        SMALL,
        MEDIUM,
        DEFAULT
    }
}
