/*
 * Lays out one dialog body as a single column: an image, then a title, then body text. The
 * drawable, both strings and an optional outer modifier come from the caller. No state is held, so
 * the output depends only on the arguments.
 */
package app.ordermodify.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

/**
 * Info dialog content view showing a title and content text with an image above.
 */
@Composable
fun OrderModifyInfoDialogContentView(
    @DrawableRes drawable: Int,
    title: String,
    contentText: String,
    modifier: Modifier = Modifier
) {
    AppTheme {
        // The caller's modifier applies only to this column. The children start from a fresh
        // Modifier, so outer width or padding frames the whole block. The column's Start alignment
        // is overridden by each child below.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Centering is set on the image itself, because the column aligns children to the
            // start. Its description comes from a shared string resource, not from the title.
            Image(
                painter = painterResource(drawable),
                contentDescription = stringResource(R.string.empty_content_description),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // fillMaxWidth makes the text span the column, so TextAlign.Center centers it across
            // the full width rather than within its own bounds. The side padding of SM_2 and top
            // gap of SM_3 match the body text exactly.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_3,
                        end = Dimensions.Spacing.SM_2
                    ),
                textAlign = TextAlign.Center,
                style = Headline.H3.mato
            )
            // Mirrors the title's layout and spacing, differing only in the secondary body style.
            Text(
                text = contentText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_3,
                        end = Dimensions.Spacing.SM_2
                    ),
                textAlign = TextAlign.Center,
                style = Body.B1.regularSecondary
            )
        }
    }
}
