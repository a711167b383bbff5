package app.click.debounce

import androidx.core.widget.NestedScrollView
import androidx.core.view.children

/**
 * Sums the measured heights of the children and subtracts excludedHeight. For example, 900 - 100 > 700
 * gives true.
 */
fun NestedScrollView.isOverflowing(excludedHeight: Int): Boolean =
    children.toList().map { it.measuredHeight }.sum() - excludedHeight > measuredHeight
