/*
 * Holds a shared composable lambda that draws the body of the mission teaser's error card: an icon
 * on the left, and a label above an error message on the right, inside one padded row. cardContent
 * is a ColumnScope extension, so it can only be invoked inside a Column-based container.
 * retryContent renders MissionTeaserError with a click handler that does nothing.
 */
package bonus.mission.teaser

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import app.resources.DrawableIds
import app.resources.ResourceIds

internal object MissionTeaserErrorSingletons {

    /**
     * IntrinsicSize.Min makes the row as tall as its tallest child's minimum intrinsic height,
     * which gives the inner Column's fillMaxHeight a bounded height to fill.
     */
    val cardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes accessibility services skip the icon, so only the
            // two texts are read.
            Image(
                painter = painterResource(DrawableIds.missionTeaserErrorIcon),
                contentDescription = null,
                modifier = Modifier.size(Dimensions.Size.MISSION_STATUS_LARGE)
            )
            // weight(1f) resolves against the enclosing Row, giving the text column all the width
            // left after the icon and the spacing.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The explicit fontWeight arguments here and below take precedence over the weight
                // carried by the Body and Headline styles.
                Text(
                    style = Body.B2.regular,
                    text = stringResource(id = ResourceIds.missionTeaserErrorLabel),
                    fontWeight = FontWeight.Companion.SemiBold
                )
                Text(
                    text = stringResource(id = ResourceIds.missionTeaserErrorText),
                    style = Headline.H6.robotoPrimary,
                    fontWeight = FontWeight.Companion.Black
                )
            }
        }
    }

    private val retryContent: @Composable () -> Unit = {
        MissionTeaserError(
            onClick = {}
        )
    }
}
