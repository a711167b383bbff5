/*
 * Shows a mission goal as a narrow vertical stack: the mission status, centered in a fixed-size
 * square, with the goal description below it.
 */
package app.mission.goal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bonus.mission.teaser.MissionStatus
import de.mineto.app.style.composable.values.Dimensions
import app.mission.model.MissionDetailsGoalData

@Composable
fun MissionGoal(data: MissionDetailsGoalData, modifier: Modifier = Modifier) {
    // IntrinsicSize.Min sizes the column to its children's minimum intrinsic width, so the
    // description, which fills that width, wraps instead of widening the goal.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.size(Dimensions.Size.MISSION_STATUS_LARGE), contentAlignment = Alignment.Center) {
            MissionStatus(data.status)
        }
        missionGoalDescription(data.description, modifier = Modifier.fillMaxWidth())
    }
}
