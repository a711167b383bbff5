/*
 * Shows an offer's text block as a top-aligned, start-aligned column: an optional one-line
 * overline, a title of up to two lines, and a subtitle whose line limit the caller sets, with each
 * line ellipsized when cut.
 */
package app.offers.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.values.AppColors
import offers.BrateDorCategory

@Composable
fun OfferInfo(
    info: BrateDorCategory.Offer.Info,
    maxLines: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // An empty overline emits no Text at all, so the title moves up instead of sitting below a
        // blank row.
        if (info.overline.isNotEmpty()) {
            Text(
                text = info.overline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Body.B2.regularPrimary
            )
        }
        Text(
            text = info.title,
            fontWeight = FontWeight.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Headline.H6.roboto
        )
        // Only the subtitle's height depends on maxLines; for example, maxLines = 1 caps the whole
        // block at four lines.
        Text(
            text = info.subtitle,
            color = AppColors.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = Label.regular
        )
    }
}
