/*
 * Lays out a mission card header as one row, with the title on the left and a pill-shaped level
 * badge on the right. The badge text is resolved from string resources first, and then both texts
 * are placed in the row.
 */
package bonus.mission.teaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resources.R

/**
 * Displays the header of the mission card: the mission title and a badge with the mission level.
 *
 * @param title mission title
 * @param level mission level shown in the badge next to the title
 */
@Composable
fun MissionHeader(
    title: String,
    level: Int,
    modifier: Modifier = Modifier
) {
    // Level 0 has its own string instead of using the plural resource. Otherwise count selects the
    // plural form and level is passed as the format argument, so level 3 fills the form chosen for
    // 3.
    val levelText = if (level == 0) {
        stringResource(id = R.string.bonus_mission_level_zero)
    } else {
        pluralStringResource(
            id = R.plurals.bonus_mission_level_plural,
            count = level,
            level
        )
    }

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // weight(1f) gives the title all the width the badge leaves. The badge keeps its natural
        // size at the end of the row, and a long title wraps instead of pushing the badge out.
        Text(
            text = title,
            style = Headline.H3.mato,
            color = AppColors.textPrimary,
            modifier = Modifier.weight(1f)
        )

        // RoundedCornerShape(50) rounds each corner by 50 percent of the size, which gives the
        // badge pill-shaped ends.
        Surface(shape = RoundedCornerShape(50), color = MaterialTheme.colorScheme.surface) {
            Text(
                text = levelText,
                style = Overline.regular,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_1,
                    vertical = Dimensions.Spacing.SM_0_5
                )
            )
        }
    }
}
