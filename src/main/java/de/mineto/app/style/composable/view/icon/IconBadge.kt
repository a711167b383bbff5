/*
 * Draws a small pill-shaped text label. A single Text carries the whole look through its modifier
 * chain, which adds a rounded fill, then an outline stroke, then the inner padding, in that order.
 * The fill, text and border colors come from the theme unless the caller passes others.
 */
package de.mineto.app.style.composable.view.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions

/**
 * The colors default to a primary fill with onPrimary text and border, so a caller only has to
 * supply the text.
 */
@Composable
fun IconBadge(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    borderColor: Color = MaterialTheme.colorScheme.onPrimary
) {

    //Typographie
    val style = Body.B3.regular.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))

    // Font padding is switched off in the style, so the badge height comes from the line height
    // plus the vertical padding alone. The background and border come before the padding in the
    // chain, so both cover the padded area and not just the glyphs.
    Text(
        text = text,
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(50)
            )
            .drawBehind {
                // The outline is drawn after the fill and beneath the text. It uses a fixed 50dp
                // corner radius, which for a badge under 100dp tall gives the same pill ends as
                // the 50 percent shape.
                drawRoundRect(
                    color = borderColor,
                    cornerRadius = CornerRadius(50.dp.toPx()),
                    style = Stroke(width = Dimensions.Border.S.toPx())
                )
            }
            .padding(
                horizontal = Dimensions.Size.ICON_BADGE_PADDING_HORIZONTAL,
                vertical = Dimensions.Size.ICON_BADGE_PADDING_VERTICAL
            ),
        color = textColor,
        fontWeight = FontWeight.Bold,
        style = style,
    )
}

@Composable
private fun Preview() {
    AppTheme {
        // This preview shows a two-digit count in the default theme colors.
        IconBadge(text = "42")
    }
}
