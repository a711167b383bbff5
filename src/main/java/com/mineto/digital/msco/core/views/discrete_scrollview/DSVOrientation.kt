package com.mineto.digital.msco.core.views.discrete_scrollview

import androidx.recyclerview.widget.RecyclerView

/**
 * The direction in which a DiscreteScrollView lays out and scrolls its items.
 */
enum class DSVOrientation(val recyclerViewOrientation: Int) {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL)
}
