/*
 * Pins the icon row to the card's top-left corner, SM_2 from the top and SM_3 from the start, the
 * same start margin the address block uses.
 */
package eldeno

import androidx.constraintlayout.compose.ConstrainScope

import de.mineto.app.style.composable.values.Dimensions

internal class TopRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(
                anchor = parent.top,
                margin = Dimensions.Spacing.SM_2,
            )
            start.linkTo(
                anchor = parent.start,
                margin = Dimensions.Spacing.SM_3,
            )
        }
    }
}
