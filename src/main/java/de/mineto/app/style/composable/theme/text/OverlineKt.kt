/*
 * Renders all seven Overline text styles on one shared sample string, stacked in a Column inside
 * MaterialTheme, so they can be compared in light and dark previews.
 */
package de.mineto.app.style.composable.theme.text

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

@PreviewLightDark
@Composable
private fun Preview() {
    MaterialTheme {
        val text = "Lorem ipsum dolor sit"

        Column {
            Text(text = text, style = Overline.base)
            Text(text = text, style = Overline.regular)
            Text(text = text, style = Overline.white)
            Text(text = text, style = Overline.primary)
            Text(text = text, style = Overline.secondary)
            // Only the secondaryMedium and onSecondaryMedium rows go beyond the five styles shown
            // in the Label preview.
            Text(text = text, style = Overline.secondaryMedium)
            Text(text = text, style = Overline.onSecondaryMedium)
        }
    }
}
