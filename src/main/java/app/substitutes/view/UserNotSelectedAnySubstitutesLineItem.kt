/*
 * Renders a list row for a line item where the user chose no substitute. The row shows a grayscale
 * product image next to the item name, with a secondary line of text from the AllergensNoResults
 * string resource below it. A horizontal divider follows the row.
 */
package app.substitutes.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.R.string as Strings
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.image.GrayscaleImage

@Composable
fun UserNotSelectedAnySubstitutesLineItem(
    imageUrl: String,
    name: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this Row. The divider below sits outside it and is
    // emitted after the row in the parent layout.
    Row(
        modifier = modifier
            .padding(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){
        GrayscaleImage(
            imageUrl,
            null,
            modifier = Modifier.size(size = Dimensions.Size.LG_3)
        )
        // Padding on both sides separates the text from the image and from the row's end.
        Column(
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    end = Dimensions.Spacing.SM_2
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                style = Headline.H5.roboto,
            )
            // The small top padding sets this secondary line apart from the name above it.
            Text(
                text = stringResource(
                    id = Strings.AllergensNoResults
                ),
                modifier = Modifier
                    .padding(top = Dimensions.Spacing.SM_0_5),
                style = Headline.H6.robotoAccent4
            )
        }
    }
    HorizontalDivider()
}
