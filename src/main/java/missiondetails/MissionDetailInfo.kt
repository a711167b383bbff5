/*
 * Draws one detail row for the mission details screen: a decorative icon loaded from a drawable
 * resource id, followed by medium-weight body text, with a fixed gap between them.
 */
package missiondetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions.Spacing
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

@Composable
internal fun MissionDetailInfo(
    icon: Int,
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.SM_1_5)
    ) {
        // The content description is null, so accessibility services skip the icon and only the
        // text beside it is read.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null
        )
        Column {
            Text(
                text = text,
                fontWeight = FontWeight.Medium,
                style = Body.B1.regular
            )
        }
    }
}
