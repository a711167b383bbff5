package app.substitutes.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints of the available quantity: bottom end of the parent.
 *
 * @param showTop if true, then the top of the element is linked to the bottom of [anchor]
 * @param anchor the reference placed above the element
 */
internal class LineItemConstraintBlock(
    private val showTop: Boolean,
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The element is linked below the anchor only when showTop is true. Otherwise nothing
            // keeps it under the anchor.
            if (showTop) {
                top.linkTo(anchor.bottom)
            }
            // The element is always pinned to the parent's bottom end.
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
