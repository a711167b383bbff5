package app.offers.handout2

import a2.e_2
import de.mineto.app.style.composable.values.Dimensions

/**
 * A stateless object, so one lambda instance serves every call.
 */
internal object TileConstraintsLambda : (e_2) -> Unit {
    override fun invoke(
        constrainAs: e_2
    ) {
        constrainAs.g().b(constrainAs.f().d(), Dimensions.Spacing.SM_1)
        constrainAs.h().b(constrainAs.f().e(), Dimensions.Spacing.SM_1)
    }
}
