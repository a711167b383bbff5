/*
 * Pins a composable to its parent's top-end corner, inset by the SM_1 spacing from both edges.
 */
package app.offers.handout2

import androidx.constraintlayout.compose.ConstrainScope
import de.mineto.app.style.composable.values.Dimensions

internal object TileConstraintsLambda : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(constrainAs.parent.top, Dimensions.Spacing.SM_1)
        constrainAs.end.linkTo(constrainAs.parent.end, Dimensions.Spacing.SM_1)
    }
}
