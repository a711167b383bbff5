package com.mineto.digital.msco.util.util

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Only the first occurrence of subString becomes clickable. subString must occur in the text:
 * otherwise indexOf gives -1 and setSpan rejects the range.
 */
fun TextView.addClickableSubstring(subString: String, handler: () -> Unit) {
    val startIndexOfLink = text.indexOf(subString)
    val endIndexOfLink = startIndexOfLink + subString.length

    val spannableText = SpannableString(text)
    spannableText.setSpan(
        ClickHandler(handler),
        startIndexOfLink,
        endIndexOfLink,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    linksClickable = true
    @Suppress("ACCESSIBILITY_CLICKABLE_SPAN")
    isClickable = true
    // Without LinkMovementMethod the span draws but never receives taps.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannableText
}
