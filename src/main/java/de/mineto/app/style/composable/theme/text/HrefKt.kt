/*
 * Renders a preview column of sample sentences for checking link styles against body text. Preview
 * pairs each body style of sizes 1 and 3 with the matching link style and passes each pair to
 * HrefPreviewText. That function builds an annotated string in which only the middle word carries
 * the link style. The surrounding words are set in the body style.
 */
@file:JvmName("HrefKt")

package de.mineto.app.style.composable.theme.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
private fun Preview() {
    MaterialTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HrefPreviewText(Body.B1.regular, Href.Href1.regular)
            HrefPreviewText(Body.B1.mato, Href.Href1.mato)
            HrefPreviewText(Body.B1.regularWhite, Href.Href1.regularWhite)
            HrefPreviewText(Body.B1.regularPrimary, Href.Href1.regularPrimary)
            HrefPreviewText(Body.B1.regularSecondary, Href.Href1.regularSecondary)

            HrefPreviewText(Body.B3.regular, Href.Href3.regular)
            HrefPreviewText(Body.B3.mato, Href.Href3.mato)
            HrefPreviewText(Body.B3.regularWhite, Href.Href3.regularWhite)
            HrefPreviewText(Body.B3.regularPrimary, Href.Href3.regularPrimary)
            HrefPreviewText(Body.B3.regularSecondary, Href.Href3.regularSecondary)
        }
    }
}

@Composable
private fun HrefPreviewText(style: TextStyle, linkStyle: SpanStyle) {
    val annotatedString = buildAnnotatedString {
        // withStyle takes only a SpanStyle, so toSpanStyle keeps the character-level attributes of
        // the body style and drops paragraph-level ones.
        withStyle(style = style.toSpanStyle()) {
            append("Lorem ipsum")
        }
        // The spaces sit inside the link span, so they take its size and letter spacing too.
        withStyle(style = linkStyle) {
            append(" ")
            append("dolor")
            append(" ")
        }
        withStyle(style = style.toSpanStyle()) {
            append("sit")
        }
    }

    // Text gets no style argument, so any attribute the spans leave unset falls back to the
    // theme's default text style.
    Text(text = annotatedString)
}
