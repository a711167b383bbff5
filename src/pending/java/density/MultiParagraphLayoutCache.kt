/*
 * Keeps text inputs, paragraph intrinsics and a layout result, and rebuilds the result only when
 * layoutWithConstraints finds that the inputs or constraints call for it. Both update and a real
 * density change clear every cached value, so the next call recomputes. density must be set before
 * building intrinsics or a layout result, since both read _densityObj with !!. With lineCount
 * above 1, incoming constraints are first rewritten by a LineLayoutCache, and heightForWidth keeps
 * its own one-entry memo.
 */
package density

import J1.I_2
import J1.J
import J1.O_2
import J1.P_2
import J1.j_2
import J1.k_2
import X1.b_2
import X1.c_2
import X1.s_2
import X1.t_2
import app.ui.layout.K_2
import kotlin.math.min

internal class MultiParagraphLayoutCache(
    private var text: J1.d_2,
    private var textStyle: O_2,
    private var resourceLoader: O1.k_2.b_2,
    private var maxLines: Int,
    private var softWrap: Boolean,
    private var overflow: Int,
    private var lineCount: Int,
    private var placeholders: List<*>?
) {
    /**
     * Passed back to LineLayoutCache.obtain on each multi-line layout, so a matching instance is
     * reused.
     */
    private var lineCache: LineLayoutCache? = null

    private var _densityObj: X1.d_2? = null

    var textLayoutResult: J? = null
        private set

    private var paragraphIntrinsics: k_2? = null
    /**
     * The direction that paragraphIntrinsics was last built for; clearCache does not reset it.
     */
    private var layoutDirection: t_2? = null

    private fun createTextLayout(constraints: Long, layoutDirection: t_2): j_2 {
        val paragraphIntrinsics = getParagraphIntrinsics(layoutDirection)
        val layoutConstraints = finalConstraints(constraints, softWrap, maxLines, paragraphIntrinsics.b())
        val layoutMaxLines = finalMaxLines(softWrap, maxLines, overflow)

        return j_2(
            paragraphIntrinsics,
            layoutConstraints,
            layoutMaxLines,
            U1.t_2.e(maxLines, U1.t_2.a.b()),
        )
    }

    /**
     * Resetting both heightForWidth fields to -1 makes its memo miss on the next call.
     */
    private fun clearCache() {
        paragraphIntrinsics = null
        textLayoutResult = null
        cachedHeight = -1
        cachedWidth = -1
    }

    /**
     * Holds the packed form of the last density set, which the density setter compares against.
     */
    private var cachedConstraints: InlineDensity = InlineDensity.Unspecified

    /**
     * Branches are tried in order and the first match wins, so once b_2.f with the previous
     * constraints is true, the b_2.l and b_2.k checks below are never reached.
     */
    private fun shouldRemeasure(textLayout: J?, constraints: Long, layoutDirection: t_2): Boolean {
        return when {
            textLayout == null -> {
                true
            }
            textLayout.w().j().c() -> {
                true
            }
            layoutDirection != textLayout.l().d() -> {
                true
            }
            b_2.f(constraints, textLayout.l().a()) -> {
                false
            }
            b_2.l(constraints) != b_2.l(textLayout.l().a()) -> {
                true
            }
            b_2.k(constraints) < textLayout.w().h() ||
                textLayout.w().f() -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun getParagraphIntrinsics(layoutDirection: t_2): k_2 {
        val currentParagraphIntrinsics = paragraphIntrinsics
        val localLayoutDirection = this.layoutDirection
        // Cached intrinsics are reused only for the same direction and only while their c() flag
        // is false; otherwise new ones are built and stored.
        if (currentParagraphIntrinsics != null &&
            layoutDirection == localLayoutDirection &&
            !currentParagraphIntrinsics.c()
        ) {
            return currentParagraphIntrinsics
        } else {
            this.layoutDirection = layoutDirection
            return k_2(
                text,
                P_2.d(textStyle, layoutDirection),
                placeholders ?: emptyList<Any>(),
                _densityObj!!,
                resourceLoader
            ).also { paragraphIntrinsics = it }
        }
    }

    private fun createTextLayoutResult(
        layoutDirection: t_2,
        constraints: Long,
        layout: j_2
    ): J {
        // The smaller of the two values is kept; for example, 30.0 and 25.0 give 25.0, which is
        // passed through K_2.a alongside layout.h().
        val minHeight = min(layout.j().b(), layout.A())
        return J(
            I_2(
                text,
                textStyle,
                placeholders ?: emptyList<Any>(),
                overflow,
                softWrap,
                maxLines,
                _densityObj!!,
                layoutDirection,
                resourceLoader,
                constraints
            ),
            layout,
            c_2.f(
                constraints,
                s_2.a(
                    K_2.a(minHeight),
                    K_2.a(layout.h())
                )
            )
        )
    }

    var density: X1.d_2?
        get() = _densityObj
        set(density) {
            /** We always have to at least pack the current value to compare */
            val currentDensityObj = _densityObj
            val packedDensity = if (density != null) InlineDensity(density) else InlineDensity.Unspecified
            // Setting null while none is stored also ends here, leaving the caches as they are.
            if (currentDensityObj == null) {
                _densityObj = density
                cachedConstraints = packedDensity
                // intentionally don't clear the cache because we don't yet have a
                // density
                return
            }

            // A density that packs to the same bits, such as density 2.0 with fontScale 1.0 set
            // twice, returns early. null never does, so replacing a stored density with null
            // clears the caches.
            if (density != null && cachedConstraints == packedDensity) {
                return
            }

            _densityObj = density
            cachedConstraints = packedDensity

            // cache is invalid
            clearCache()
        }

    fun update(
        text: J1.d_2,
        textStyle: O_2,
        resourceLoader: O1.k_2.b_2,
        maxLines: Int,
        softWrap: Boolean,
        overflow: Int,
        lineCount: Int,
        placeholders: List<*>?
    ) {
        this.text = text
        this.textStyle = textStyle
        this.resourceLoader = resourceLoader
        this.maxLines = maxLines
        this.softWrap = softWrap
        this.overflow = overflow
        this.lineCount = lineCount
        this.placeholders = placeholders
        // Caches are cleared even when every new input equals the old one.
        clearCache()
    }

    private var cachedWidth = -1
    private var cachedHeight = -1

    /**
     * The memo holds a single width and ignores layoutDirection. On a miss, it lays the text out
     * with width as the second argument of c_2.a and Int.MAX_VALUE as the fourth, and it does not
     * touch textLayoutResult.
     */
    fun heightForWidth(width: Int, layoutDirection: t_2): Int {
        val localCachedWidth = cachedWidth
        val localCachedHeight = cachedHeight

        if (width == localCachedWidth && localCachedWidth != -1) {
            return localCachedHeight
        }

        val newHeight =
            K_2.a(
                createTextLayout(
                    c_2.a(0, width, 0, Int.MAX_VALUE),
                    layoutDirection
                ).h()
            )

        cachedWidth = width
        cachedHeight = newHeight

        return newHeight
    }

    /**
     * @return true if the text layout result was changed, false if nothing was changed
     */
    fun layoutWithConstraints(
        constraints: Long,
        layoutDirection: t_2
    ): Boolean {
        // tighten appropriately
        val finalConstraints = if (lineCount > 1) {
            // Multi-line layout needs density to be set, or the !! throws.
            val localDensity = _densityObj!!
            val localLineCache = lineCache.let {
                LineLayoutCache.obtain(it, layoutDirection, textStyle, localDensity, resourceLoader)
            }

            lineCache = localLineCache
            localLineCache.constraintsForLine(constraints, lineCount)
        } else {
            constraints
        }

        if (shouldRemeasure(textLayoutResult, finalConstraints, layoutDirection)) {
            val newLayout = createTextLayout(finalConstraints, layoutDirection)
            textLayoutResult = createTextLayoutResult(layoutDirection, finalConstraints, newLayout)
            return true
        }

        with(textLayoutResult!!) {
            if (b_2.f(finalConstraints, l().a()).not()) {
                // the existing paragraph layout is kept, only the result is rebuilt for the new constraints
                textLayoutResult = createTextLayoutResult(layoutDirection, finalConstraints, w())
                return true
            }
        }

        return false
    }

    /**
     * Reading this before any layout, or after update or a density change has cleared it, throws
     * IllegalStateException.
     */
    val requireTextLayoutResult: J
        get() = textLayoutResult ?: error("You must call layoutWithConstraints first")

    /**
     * Both intrinsic getters go through getParagraphIntrinsics, so they reuse the cached
     * intrinsics and need density set only when a new set is built.
     */
    fun getMaxIntrinsicWidth(layoutDirection: t_2): Int =
        K_2.a(getParagraphIntrinsics(layoutDirection).b())

    fun getMinIntrinsicWidth(layoutDirection: t_2): Int =
        K_2.a(getParagraphIntrinsics(layoutDirection).a())
}
