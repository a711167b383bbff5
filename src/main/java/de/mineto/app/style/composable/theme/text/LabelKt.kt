/*
 * Renders each Label text style on the same sample string, stacked in a Column inside
 * MaterialTheme, so the styles can be compared side by side in light and dark previews.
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
            Text(text = text, style = Label.base)
            Text(text = text, style = Label.regular)
            Text(text = text, style = Label.white)
            Text(text = text, style = Label.primary)
            Text(text = text, style = Label.secondary)
        }
    }
}
