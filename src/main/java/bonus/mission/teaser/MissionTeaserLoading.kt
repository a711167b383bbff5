/*
 * Placeholder for the mission teaser while it loads: a padded, centered column holding a row of
 * header height and a card with a spinner. Padding, spacing, corner radius and elevation all come
 * from Dimensions, and the card uses the theme's surface color.
 */
package bonus.mission.teaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun MissionTeaserLoading(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(Dimensions.Spacing.SM_3),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed at the H3 line height with its child aligned to the end, so the row's height does
        // not depend on what it holds.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = Dimensions.LineHeight.H3),
            contentAlignment = Alignment.CenterEnd
        ) {
            // RoundedCornerShape(50) takes a percentage, so each corner is half the shorter side
            // and the ends come out fully round.
            Surface(
                shape = RoundedCornerShape(50),
                color = MaterialTheme.colorScheme.surface
            ) {}
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Dimensions.Radius.L),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = Dimensions.Elevation.SM_2
            )
        ) {
            // The 180dp minimum keeps the card tall even though the spinner alone is smaller, and
            // the spinner sits at its center.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 180.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
