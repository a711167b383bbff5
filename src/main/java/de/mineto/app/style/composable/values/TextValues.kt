/*
 * Line limits for Text maxLines, visible only within this module: collapsed text shows one line,
 * expanded text shows three.
 */
package de.mineto.app.style.composable.values

object TextValues {
    internal const val MAX_LINES_1 = 1
    internal const val MAX_LINES_2 = 2
    internal const val MAX_LINES_3 = 3
    internal const val MAX_LINES_4 = 4
    internal const val MAX_LINES_5 = 5
    internal const val COLLAPSE_MAX_LINES = 1
    internal const val EXPAND_MAX_LINES = 3
}
