/*
 * Pins the edit row to the card's bottom-left corner, SM_1 from the bottom and SM_1_5 from the
 * start; with no top or end links it keeps its content size.
 */
package eldeno

import androidx.constraintlayout.compose.ConstrainScope

import de.mineto.app.style.composable.values.Dimensions

internal class BottomRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(
                anchor = parent.bottom,
                margin = Dimensions.Spacing.SM_1,
            )
            start.linkTo(
                anchor = parent.start,
                margin = Dimensions.Spacing.SM_1_5,
            )
        }
    }
}
