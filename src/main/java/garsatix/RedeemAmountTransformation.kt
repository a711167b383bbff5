/*
 * Turns the raw digit input of the redeem field into a formatted amount for display only, leaving
 * the stored text as it is. filter strips leading zeros, passes the resulting cent value to
 * PriceFormatter3.formatCents and colors the formatted string. TextOffsetMapping, built from the
 * raw input, maps cursor positions between the two texts.
 */
package garsatix

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.core.text.isDigitsOnly
import app.mappers.PriceFormatter3
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors

private val largeWidth = 70.sp
private val smallWidth = 46.sp

/**
 * Visual transformation for the redeem balance amount.
 *
 * Responsibilities:
 *  - Formats the input, with leading zeros stripped, through [PriceFormatter3.formatCents].
 *  - Renders characters with [plainColor] up to the first non-zero digit,
 *    and from that digit on with [digitColor].
 *  - Picks the headline font size from [highlightLarge].
 *
 * The resulting [TransformedText] uses [TextOffsetMapping].
 */
internal class RedeemAmountTransformation(
    private val plainColor: Color,
    private val digitColor: Color,
    private val highlightLarge: Boolean
) : VisualTransformation {
    companion object {
        /**
         * Font size is 46.sp when highlightLarge is true and 70.sp when it is false; the
         * textOverline color is always replaced by the caller's copy.
         */
        private fun styleFor(highlightLarge: Boolean): TextStyle {
            return Headline.H1.mato.copy(
                color = AppColors.textOverline,
                fontSize = if (highlightLarge) smallWidth else largeWidth,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        }

        fun strip(text: AnnotatedString): String = text.trimStart('0').toString()
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // Blank or non-digit input, such as an empty field or 000, falls back to 0 cents, while
        // 00250 becomes 250.
        val value = PriceFormatter3.formatCents(
            priceInCents =
                if (strip(text).isDigitsOnly() && strip(text).isNotBlank())
                    strip(text).toInt()
                else
                    0
        ).buildStyledText()
        return TransformedText(value, TextOffsetMapping(text))
    }

    private fun String.buildStyledText(): AnnotatedString {
        // Starts in plainColor; once a non-zero digit appears, the style switches to digitColor
        // and never switches back, so in 0.05 the 5 and everything after it take digitColor.
        var currentStyle =
            styleFor(highlightLarge).copy(color = plainColor).toSpanStyle()
        return buildAnnotatedString {
            this@buildStyledText.forEach { char ->
                if (char.isDigit() && char != '0')
                    currentStyle = styleFor(highlightLarge).copy(color = digitColor)
                        .toSpanStyle()
                withStyle(currentStyle) {
                    append(char)
                }
            }
        }
    }
}
