/*
 * Draws a short vertical line centered in a square the same size as MissionGoal's status box, so
 * beside a goal in a row it lines up with the status icon.
 */
package app.mission.goal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.VerticalDivider

@Composable
fun MissionGoalDivider(modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(Dimensions.Size.MISSION_STATUS_LARGE), contentAlignment = Alignment.Center) {
            VerticalDivider(modifier = Modifier
                .padding(vertical = Dimensions.Spacing.SM_1)
                .height(Dimensions.Size.SM_2))
        }
        // weight(1f) takes whatever height the Column has left, keeping the line pinned to the top
        // however tall the neighbouring content is.
        Spacer(modifier = Modifier.weight(1f))
    }
}
