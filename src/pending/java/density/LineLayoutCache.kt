/*
 * Derives a size for a given line count from two values computed once through J1.t_2.b, with
 * maxLines 1 and 2. It returns a new Long from c_2.a in which only the third argument is derived;
 * the other three are read from the incoming constraints. Inputs are fixed per instance, and
 * obtain hands instances out. obtain reuses the caller's instance or one shared static instance
 * when the inputs match; otherwise it builds and stores a new one.
 */
package density

import J1.O_2
import J1.P_2
import X1.b_2
import X1.c_2
import X1.d_2
import X1.f_2
import X1.t_2

internal class LineLayoutCache private constructor(
    val textStyle: t_2,
    val layoutDirection: O_2,
    val density: d_2,
    val resourceLoader: O1.k_2.b_2
) {
    private val resolvedFont = P_2.d(layoutDirection, textStyle)

    /**
     * NaN marks both values as not yet computed; constraintsForLine fills them on first use.
     */
    private var cachedWidth = Float.NaN
    private var cachedHeight = Float.NaN

    // Measures a one-line and a two-line paragraph to get the first line size and the per-line increment
    private fun computeWidthAndHeight() {
        cachedWidth = J1.t_2.b(
            singleLineText,
            resolvedFont,
            c_2.b(),
            density,
            resourceLoader,
            maxLines = 1,
            ellipsis = false,
        ).I()

        // Subtracting the first value means constraintsForLine adds this once for each line beyond
        // the first.
        cachedHeight = J1.t_2.b(
            twoLineText,
            resolvedFont,
            c_2.b(),
            density,
            resourceLoader,
            maxLines = 2,
            ellipsis = false,
        ).I() - cachedWidth
    }

    fun constraintsForLine(constraints: Long, lineCount: Int): Long {
        var width = cachedWidth
        var height = cachedHeight

        if (width.isNaN() || height.isNaN()) {
            computeWidthAndHeight()
            width = cachedWidth
            height = cachedHeight
        }

        // A lineCount of 1 takes b_2.m(constraints) unchanged and skips the arithmetic below.
        val maxWidth = if (lineCount == 1) {
            b_2.m(constraints)
        } else {
            // For example, 20 and 15 with lineCount 3 give round(20 + 15 × 2) = 50, which is then
            // kept between 0 and b_2.k(constraints).
            val lineLimitSize = Math.round(width + (height * (lineCount - 1)))
                .coerceAtLeast(minimumValue = 0)
                .coerceAtMost(b_2.k(constraints))

            lineLimitSize
        }

        return c_2.a(
            b_2.n(constraints),
            b_2.l(constraints),
            maxWidth,
            b_2.k(constraints)
        )
    }

    companion object {
        /**
         * One slot shared by all callers in the process; each miss in obtain replaces it.
         */
        private var cachedInstance: LineLayoutCache? = null

        fun obtain(
            cached: LineLayoutCache?,
            textStyle: t_2,
            layoutDirection: O_2,
            density: d_2,
            resourceLoader: O1.k_2.b_2
        ): LineLayoutCache {
            // First check if the supplied instance will do
            if (cached != null) {
                // A match needs equal textStyle and layoutDirection, equal density.density, and
                // the identical resourceLoader object.
                if (
                    textStyle == cached.textStyle &&
                    layoutDirection == cached.layoutDirection &&
                    density.density == cached.density.density &&
                    resourceLoader === cached.resourceLoader
                ) {
                    return cached
                }
            }

            // Then check if our temporary instance will do
            cachedInstance?.let {
                if (
                    textStyle == it.textStyle &&
                    layoutDirection == it.layoutDirection &&
                    density.density == it.density.density &&
                    resourceLoader === it.resourceLoader
                ) {
                    return it
                }
            }

            // Create a new instance and cache it
            val new = LineLayoutCache(
                textStyle = textStyle,
                layoutDirection = P_2.d(layoutDirection, textStyle),
                density = f_2.a(density.density, density.I0()),
                resourceLoader = resourceLoader
            )

            cachedInstance = new
            return new
        }
    }
}
