/*
 * Shows an HTML string in Compose by parsing it into styled text and displaying it in a platform
 * TextView with the given text appearance.
 */
package de.mineto.app.style.composable.view.text.styled

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import de.mineto.app.style.R

@Composable
fun StyledHtmlText(
    htmlString: String,
    modifier: Modifier = Modifier,
    @StyleRes textAppearance: Int = R.style.App_TextAppearance_Body2,
) {
    // Parsed on every recomposition; compact mode separates block elements with single line
    // breaks.
    val htmlSpanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // The factory builds the TextView once; update reapplies the text and appearance on later
    // recompositions.
    AndroidView(
        factory = { context ->
            TextView(context)
        },
        update = { textView ->
            textView.text = htmlSpanned
            textView.setTextAppearance(textAppearance)
        },
        modifier = modifier,
    )
}
