/*
 * Shows an informational row: an icon on the left, then a column with a title, a description and a
 * text link that runs the caller's callback. The caller's modifier comes before the padding, so
 * any size or background it sets also covers the padded area. A private sample call renders one
 * filled-in instance.
 */
package de.mineto.app.style.composable.view.info

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

@Composable
fun InfoBox(
    @DrawableRes icon: Int,
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Start, end and top share SM_2, while only the bottom uses SM_1.
    Row(
        modifier = modifier.padding(
            start = Dimensions.Spacing.SM_2,
            end = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.SM_2,
            bottom = Dimensions.Spacing.SM_1
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null content description leaves the icon out of accessibility reading, so the title
        // text carries the meaning.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(Dimensions.Size.MD_2)
        )
        // The gap between the icon and the text column is the same SM_2 step used for the outer
        // side padding.
        HorizontalSpacer(Dimensions.Spacing.SM_2)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, style = Headline.H5.roboto)
            Text(description, style = Body.B1.regular)
            // Shifted left so the link text lines up with the texts above
            DefaultTextLink(
                text = buttonText,
                onClick = onButtonClick,
                modifier = Modifier.offset(x = -Dimensions.Spacing.SM_1)
            )
        }
    }
}

/**
 * Calls InfoBox with a red info icon, sample texts and an empty click handler; "unused" is
 * suppressed because nothing in the code calls this private function.
 */
@Composable
@Suppress("unused")
private fun Preview() {
    InfoBox(R.drawable.ic_info_red, "Information", "Dies ist eine Information!", "Wow!", {})
}
