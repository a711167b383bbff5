package com.mineto.digital.msco.util.util

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Only the first occurrence of subString becomes clickable. If subString does not occur in the
 * text, nothing changes.
 */
fun TextView.addClickableSubstring(subString: String, handler: () -> Unit) {
    val startIndexOfLink = text.indexOf(subString)
    if (startIndexOfLink < 0) return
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
