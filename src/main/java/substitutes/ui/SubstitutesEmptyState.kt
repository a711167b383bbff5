/*
 * Draws an image above a headline and a body message, all centered in a full-width column, using
 * drawable and string resources.
 */
package substitutes.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import substitutes.R

/**
 * The caller's modifier is applied to the inner Column, not the outer Box, so sizing or padding
 * passed in shapes the stacked content.
 */
@Composable
fun NoSubstitutesFound(
    modifier: Modifier = Modifier
) {
    val startPadding =
        Dimensions.Spacing.SM_2
    val endPadding =
        Dimensions.Spacing.SM_2
    // Both texts share this padding: SM_2 at each side, SM_3 above and none below, so the title
    // sits SM_3 under the image and the message SM_3 under the title.
    val textPadding =
        PaddingValues(
            start = startPadding,
            top = Dimensions.Spacing.SM_3,
            end = endPadding
        )
    val painter =
        painterResource(
            R.drawable.ic_no_substitutes
        )
    val title =
        stringResource(
            R.string.no_substitutes_title
        )
    val message =
        stringResource(
            R.string.no_substitutes_text
        )
    // The Box has no size modifier of its own, so it takes the size of the column it centers.
    Box(
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the image as decorative
            // and skip it.
            Image(
                painter = painter,
                contentDescription = null
            )
            Text(
                text = title,
                modifier = Modifier.padding(
                    textPadding
                ),
                textAlign = TextAlign.Center,
                style = Headline.H3.mato
            )
            // The message uses the regular body style while the title above uses the H3 headline
            // style.
            Text(
                text = message,
                modifier = Modifier.padding(
                    textPadding
                ),
                textAlign = TextAlign.Center,
                style = Body.B1.regular
            )
        }
    }
}
