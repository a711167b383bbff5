package de.mineto.app.style.composable.view.text.autoresized

import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified

/**
 * Factor applied to the font size each time the text overflows its bounds.
 */
private const val FONT_SIZE_REDUCTION_FACTOR = 0.9f

@Composable
fun AutoResizedText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current
) {
    // In previews the text is drawn right away instead of waiting for the final size.
    val inspectionMode = LocalInspectionMode.current
    val defaultFontSize = MaterialTheme.typography.bodyLarge.fontSize
    // Keyed on the inputs, so a new style or text starts again from the full font size.
    val textStyle = remember(text, style, defaultFontSize) {
        mutableStateOf(
            if (style.fontSize.isUnspecified) {
                style.copy(fontSize = defaultFontSize)
            } else {
                style
            }
        )
    }

    // Stays hidden while the font is still shrinking, so the oversized intermediate layouts are
    // never drawn.
    val readyToDraw = remember(text, style, defaultFontSize) { mutableStateOf(inspectionMode) }

    val drawModifier = modifier.drawWithContent {
        if (readyToDraw.value) {
            drawContent()
        }
    }
    Text(
        text = text,
        modifier = drawModifier,
        style = textStyle.value,
        onTextLayout = { textLayoutResult ->

            if (textLayoutResult.didOverflowHeight) {
                // Each overflowing layout shrinks the font by 10% and triggers another layout, so
                // 16sp becomes 14.4sp, then 12.96sp, until the text fits its height.
                textStyle.value =
                    textStyle.value.copy(fontSize = textStyle.value.fontSize * FONT_SIZE_REDUCTION_FACTOR)
            } else {
                readyToDraw.value = true
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    AutoResizedText(
        text = "This is a long text that should be auto-resized.",
        modifier = Modifier.width(150.dp)
    )
}
