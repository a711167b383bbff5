/*
 * Previews the three Button text styles, including the internal base style, on one sample string
 * in a Column under MaterialTheme for light and dark modes.
 */
package de.mineto.app.style.composable.theme.text.font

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
            Text(text = text, style = Button.base)
            Text(text = text, style = Button.secondary)
            Text(text = text, style = Button.inactive)
        }
    }
}
