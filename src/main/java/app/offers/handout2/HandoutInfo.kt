/*
 * Stacks a bold headline title above a secondary-coloured subtitle at the top-start of a column
 * that takes the caller's modifier. Each text is limited to one line and ends with an ellipsis
 * instead of wrapping.
 */
package app.offers.handout2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun HandoutInfo(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FontWeight.Bold is applied over the H6 style and overrides any weight that style sets.
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Headline.H6.roboto
        )
        // The explicit colour overrides any colour that the Body.B2 style defines.
        Text(
            text = subtitle,
            color = AppColors.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Body.B2.regularSecondary
        )
    }
}
