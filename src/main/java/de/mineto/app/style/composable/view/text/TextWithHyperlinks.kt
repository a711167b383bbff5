/*
 * Renders body text whose marked segments become tappable links. The raw text is validated, then
 * turned by HyperlinksUtils into an annotated string that ClickableText draws. A tap looks up the
 * "HyperAction" annotation at the tapped character and passes it, with the hyperlinks list and the
 * callback, back to HyperlinksUtils.
 */
package de.mineto.app.style.composable.view.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Href
import de.mineto.app.style.composable.utils.Hyperlink
import de.mineto.app.style.composable.utils.HyperlinksUtils

/**
 * openWebViewWithTitle takes two strings, and HyperlinksUtils.onHyperlinkClick decides what goes
 * into them.
 */
@Composable
fun TextWithHyperlinks(
    fullText: String,
    hyperlinks: List<Hyperlink>,
    openWebViewWithTitle: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = Body.B1.regular,
    hyperlinkTextStyle: SpanStyle = Href.Href1.regular,
) {
    // Remembered per fullText, so validation runs again whenever fullText changes.
    val isValidatedStateState = remember(fullText) { mutableStateOf(HyperlinksUtils.validateHyperlinkedText(fullText)) }
    // Invalid text makes the composable emit nothing at all, not even the plain text.
    if (!isValidatedStateState.value) {
        return
    }

    // Recomputed when fullText or the hyperlink style changes. An empty result renders nothing.
    val annotatedStringState = remember(fullText, hyperlinkTextStyle) { mutableStateOf(HyperlinksUtils.createAnnotatedString(fullText, hyperlinkTextStyle)) }
    if (annotatedStringState.value.text.isEmpty()) {
        return
    }

    // Start and end both equal the tap offset, so only annotations covering that character match,
    // and a tap outside a link does nothing.
    ClickableText(
        text = annotatedStringState.value,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            val result = annotatedStringState.value.getStringAnnotations(
                "HyperAction",
                start = offset,
                end = offset
            ).firstOrNull()

            result?.let {
                // If several annotations overlap the offset, only the first one is handled.
                HyperlinksUtils.onHyperlinkClick(it, hyperlinks, openWebViewWithTitle)
            }
        }
    )
}

@Preview
@Composable
fun TextWithHyperlinksPreview() {
    // The preview passes no hyperlinks and a callback that ignores its arguments.
    TextWithHyperlinks(
        "Ich bin ein Text mit (1)[clickbaren] Inhalten.",
        emptyList(),
        { _, _ -> }
    )
}
