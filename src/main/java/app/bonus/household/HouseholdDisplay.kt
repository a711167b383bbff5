/*
 * Shows the household badge, preceded by a small vertical spacer, only when the household state of
 * the given VeldeDex is EXISTS; every other state renders nothing.
 */
package app.bonus.household

import androidx.compose.runtime.Composable
import app.bonus.overview.HouseholdBadge
import veldedex.VeldeDex
import veldedex.VeldeDexState
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun HouseholdDisplay(veldeDex: VeldeDex, userNameFirstLetter: String) {
    when (veldeDex.householdState) {
        VeldeDexState.EXISTS -> {
            VerticalSpacer(height = Dimensions.Spacing.SM_2)
            HouseholdBadge(veldeDex = veldeDex, userNameFirstLetter = userNameFirstLetter)
        }
        // These states are listed instead of using else, so a new VeldeDexState value fails
        // compilation here until it is handled.
        VeldeDexState.SENT,
        VeldeDexState.RECEIVED,
        VeldeDexState.DEFAULT,
        VeldeDexState.UNKNOWN -> Unit
    }
}
