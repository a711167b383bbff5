/*
 * Pairs an annotation value with the URL and title that onHyperlinkClick opens.
 */
package de.mineto.app.style.composable.utils

data class Hyperlink(
    val stringAnnotation: String,
    val url: String,
    val webViewTitle: String,
)
