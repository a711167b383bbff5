/*
 * Renders a bordered, full-width card with a warning icon next to a sentence saying how far the
 * user is from a bonus threshold. The sentence joins a start and an end plural string resource,
 * both chosen by the threshold, around the bold difference text. The threshold only selects the
 * plural form. It is not written into the text, because the plural resources are read without
 * format arguments.
 */
package app.bonus.overview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import app.resources.DrawableIds
import resources.PluralIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

/**
 * The difference string is shown as given, so any number or currency formatting has to happen
 * before it is passed in.
 */
@Composable
fun ThresholdNotReachedCard(
    difference: String,
    width: Dp,
    threshold: Int,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth().padding(horizontal = width),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.background
        ),
        border = BorderStroke(
            width = Dimensions.Border.S,
            color = AppColors.borderTertiary
        )
    ) {

        Row(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_warning),
                contentDescription = null,
                tint = Color.Unspecified
            )
            HorizontalSpacer(Dimensions.Spacing.SM_1)
            Text(
                text = buildAnnotatedString {
                    append(pluralStringResource(PluralIds.bonus_threshold_not_reached_start, threshold))
                    // The span copies the base body style and changes only the weight, so the
                    // difference matches the surrounding text except for being bold.
                    withStyle(
                        Body.B1.regular.copy(
                            fontWeight = FontWeight.Bold
                        ).toSpanStyle()
                    ) {
                        // The space sits inside the bold span before the difference, and nothing
                        // is appended after it, so any gap before the end text has to come from
                        // the end resource.
                        append(" ")
                        append(difference)
                    }
                    append(pluralStringResource(PluralIds.bonus_threshold_not_reached_end, threshold))
                },
                style = Body.B1.regular
            )
        }
    }
}
