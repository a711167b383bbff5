/*
 * Draws a full-width, clickable card for a revenue-collecting mission, with a status indicator on
 * the left and stacked headline and description text on the right. One flag, isMissionCompleted,
 * drives both the status given to MissionStatus and which headline string MissionHeadline shows.
 * The whole RevenueCollectorData object is passed down to the text composables.
 */
package bonus.mission.teaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.mappers.PriceFormatter3
import app.mission.model.ItemSize
import app.mission.model.MissionStatusData
import app.mission.model.RevenueCollectorData
import app.resources.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun MissionCard(
    data: RevenueCollectorData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only two statuses come out of this mapping: a completed mission becomes FINISHED_LATEST and
    // every other mission becomes ACTIVE.
    val missionStatus =
        if (data.isMissionCompleted) MissionStatusData.Status.FINISHED_LATEST else MissionStatusData.Status.ACTIVE
    // fillMaxWidth is chained onto the caller's modifier, so whatever the caller passed is kept
    // and width filling is added to it.
    val cardModifier = modifier.fillMaxWidth()
    Card(
        onClick = onClick,
        modifier = cardModifier,
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimensions.Elevation.SM_2),
    ) {
        Row(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The indicator always animates its progress and always uses the LARGE size; only
            // level, progress and status change with the data.
            MissionStatus(
                data = MissionStatusData(
                    level = data.level,
                    progress = data.goalProgress,
                    animateProgress = true,
                    status = missionStatus,
                    size = ItemSize.LARGE,
                )
            )
            Column(verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)) {
                MissionHeadline(data = data)
                MissionDescription(data = data)
            }
        }
    }
}

@Composable
private fun MissionHeadline(data: RevenueCollectorData, modifier: Modifier = Modifier) {
    // A completed mission gets a fixed headline with no amounts in it. Otherwise the formatted
    // collected revenue and maxReward fill the progress string's format arguments, in that order.
    val text = if (data.isMissionCompleted) {
        stringResource(R.string.mission_headline_finished)
    } else {
        stringResource(
            R.string.mission_headline_progress,
            PriceFormatter3.formatPrice(data.collectedRevenue, true),
            data.maxReward
        )
    }
    Text(text = text, modifier = modifier, style = Headline.H5.roboto)
}
