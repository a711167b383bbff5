/*
 * Lays out the mission teaser as a padded, centered column with a header built from the title and
 * active days, followed by a card built from the revenue collector.
 */
package bonus.mission.teaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import app.mission.model.MissionTeaserData

@Composable
fun MissionTeaserContent(data: MissionTeaserData, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val contentSpacing = Dimensions.Spacing.SM_2

    // The caller's modifier is applied first and SM_3 padding after it, so this padding sits
    // inside any size or background the caller sets.
    Column(
        modifier = modifier.padding(Dimensions.Spacing.SM_3),
        verticalArrangement = Arrangement.spacedBy(contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MissionHeader(data.title, data.missionActiveInDays)

        // Only the card receives onClick; the header is given no click handler here.
        MissionCard(data.revenueCollector, onClick)
    }
}
