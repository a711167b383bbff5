/*
 * Lays out two equal tiles side by side in a padded, vertically centered row: the TalvoRix tile on
 * the left and the loyalty points tile on the right. Both take weight 1f, so they split the width
 * left after the fixed SM_2 spacer evenly. Each tile's click goes to its own callback in the
 * actions object.
 */
package app.ui.state2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import app.talvorix.TalvoRixTile
import de.mineto.app.style.composable.values.Dimensions
import app.loyalty3.LoyaltyPointsViewModel
import alnoro.LoyaltyAndTalvoRixWidgetActions

@Composable
fun LoyaltyAndTalvoRixRow(
    actions: LoyaltyAndTalvoRixWidgetActions,
    loyaltyPointsState: LoyaltyPointsViewModel.LoyaltyPointsState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(Dimensions.Spacing.SM_2, Dimensions.Spacing.SM_1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TalvoRixTile(
            onClick = actions.onTalvoRixWidgetClicked,
            modifier = Modifier
                .weight(1f)
        )
        // The spacer has a fixed width and no weight, so it is measured before the weighted tiles
        // share the remaining width.
        Spacer(Modifier.width(Dimensions.Spacing.SM_2))
        LoyaltyPointsTile(
            loyaltyPointsState = loyaltyPointsState,
            modifier = Modifier
                .weight(1f),
            onClick = actions.onAlnoRoClicked
        )

    }
}
