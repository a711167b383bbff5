/*
 * Colors substrings of a text with a highlight color read once from XML attributes at
 * construction. bind asks TextHighlightFinder for start and end index pairs, wraps each pair in a
 * foreground color span on a fresh SpannableString and replaces the displayed text. Highlights
 * from an earlier call never carry over.
 */
package de.mineto.app.style.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import de.mineto.app.style.R
import de.mineto.app.style.view.utils.TextHighlightFinder

class HighlightedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var textViewHighlightColor: Int = 0

    fun bind(textToHighlight: String, highlights: String) {

        val highlightIndices: Iterable<Pair<Int, Int>> = TextHighlightFinder.findHighlights(textToHighlight, highlights)

        val spanString = SpannableString(textToHighlight)

        for (highlightIndex in highlightIndices) {
            val startIndex = highlightIndex.first
            val endIndex = highlightIndex.second
            val foregroundColorSpan = ForegroundColorSpan(textViewHighlightColor)
            // Each span covers start up to but not including end; for example (0, 3) on apple
            // colors app. An index outside the text makes setSpan throw.
            spanString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        text = spanString
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HighlightedTextView)
        // Falls back to colorPrimary when the attribute is not set in XML.
        textViewHighlightColor = typedArray.getColor(
            R.styleable.HighlightedTextView_highlightedTextView_highlightColor,
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        typedArray.recycle()
    }
}
