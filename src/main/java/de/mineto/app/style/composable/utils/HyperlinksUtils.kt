/*
 * Turns text with inline "(number)[link text]" markers into an AnnotatedString in which each link
 * text is styled and annotated under HYPERLINK_TAG with its number, dropping the marker syntax. A
 * click on such an annotation is resolved to the first Hyperlink whose stringAnnotation equals
 * that number, and its URL and title go to a callback. A separate regex check tells whether a
 * whole string fits the expected sentence format.
 */
package de.mineto.app.style.composable.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.util.regex.Pattern
import app.logging2.Logger2

class HyperlinksUtils {
    companion object {
        const val HYPERLINK_TAG = "HyperAction"
        fun validateHyperlinkedText(hyperlinkedText: String): Boolean {
            // The whole string must be sentences ending in a period, built only from letters,
            // lowercase umlauts, markers, spaces and commas; "Read (1)[the terms]." matches, but a
            // missing final period or a digit outside a marker fails.
            val regex = "((([A-Za-zöäü])+|(\\([0-9]+\\)\\[[A-Za-zöäü\\s]+\\])| |,)+\\.)+".toRegex()
            return regex.matches(hyperlinkedText)
        }

        // Links are written as "(action)[link text]"; any failure yields an empty string
        @Suppress("TooGenericExceptionCaught")
        fun createAnnotatedString(fullText: String, hyperlinkTextStyle: SpanStyle): AnnotatedString = try {
            buildAnnotatedString {
                // startIndex marks where unconsumed plain text begins; endIndex stays 0 when
                // nothing matches, so the whole text is appended at the end.
                var startIndex = 0
                var endIndex = 0
                val pattern = "\\([0-9]+\\)\\[[A-Za-zöäü\\s]+\\]"
                val p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE or Pattern.MULTILINE)
                val matcher = p.matcher(fullText)
                while (matcher.find()) {
                    val matchStartIndex = matcher.start(0)
                    endIndex = matcher.end()
                    val textBefore = fullText.substring(startIndex, matchStartIndex)
                    // For "See (12)[terms] now" the match spans 4 to 15, so the link text starts
                    // at 9 and reads "terms".
                    val startRefIndex = fullText.indexOf('[', startIndex = matchStartIndex) + 1
                    val actionIndex = matchStartIndex + 1
                    val refText = fullText.substring(startRefIndex, fullText.indexOf(']', startIndex = actionIndex))
                    append(textBefore)
                    // The action is the digits between the parentheses, "12" in the same example,
                    // and becomes the annotation's item.
                    val action = fullText.substring(startIndex = actionIndex, endIndex = fullText.indexOf(')', startIndex = actionIndex))
                    pushStringAnnotation(HYPERLINK_TAG, action)
                    withStyle(hyperlinkTextStyle) {
                        append(refText)
                    }
                    // withStyle closes its own style, so this pop closes the annotation, which
                    // covers only the link text.
                    pop()
                    startIndex = endIndex
                }
                // Appends whatever follows the last marker; nothing is added when the text ends
                // with a marker.
                if (fullText.length > endIndex) {
                    append(fullText.substring(startIndex = endIndex, endIndex = fullText.length))
                }
            }
        } catch (err: Exception) {
            Logger2.logError("Error while creating annotated string from \"$fullText\"", err)
            AnnotatedString("")
        }

        fun onHyperlinkClick(
            stringAnnotation: AnnotatedString.Range<String>,
            hyperlinks: List<Hyperlink>,
            openWebViewWithTitle: (String, String) -> Unit,
        ) {
            // Matching is by equality with the annotation item; with duplicate values the first
            // entry wins, and with none nothing is opened.
            hyperlinks.find { it.stringAnnotation == stringAnnotation.item
            }?.let {
                // The callback receives the URL first, then the title.
                openWebViewWithTitle(it.url, it.webViewTitle)
            }
        }
    }
}
