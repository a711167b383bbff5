/*
 * Shows a tappable error teaser: a centered, padded column holding a top spacer and then a
 * full-width surface-colored card. The card forwards taps to onClick and fills its body by calling
 * MissionTeaserErrorSingletons.cardContent with the card's own column scope.
 */
package bonus.mission.teaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

/**
 * The caller's modifier is applied only to the outer column. The card always uses its own
 * fillMaxWidth modifier.
 */
@Composable
fun MissionTeaserError(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(Dimensions.Spacing.SM_3),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Because the column uses spacedBy, the card starts one SM_2 gap below this H3-line-height
        // spacer.
        VerticalSpacer(Dimensions.LineHeight.H3)
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Dimensions.Radius.L),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(Dimensions.Elevation.SM_2),
        ) { MissionTeaserErrorSingletons.cardContent(this) }
    }
}
