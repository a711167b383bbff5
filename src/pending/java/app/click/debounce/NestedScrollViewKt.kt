package app.click.debounce

import androidx.core.widget.NestedScrollView
import B2.h0_2

/**
 * Sums the measured heights from h0_2.a and subtracts excludedHeight. For example, 900 - 100 > 700
 * gives true.
 */
fun NestedScrollView.isOverflowing(excludedHeight: Int): Boolean =
    h0_2.a(this).toList().map { it.measuredHeight }.sum() - excludedHeight > measuredHeight
