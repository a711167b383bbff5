/*
 * Extension that makes the first exact, case-sensitive occurrence of a substring in a TextView's
 * text clickable by wrapping it in a ClickHandler span built with the handler; an absent substring
 * returns early and leaves the view unchanged.
 */
package com.lorrilix.util.util

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.addClickableSubstring(subString: String, handler: () -> Unit) {

    val startIndex = this.text.indexOf(subString)
    if (startIndex < 0) return
    val endIndex = startIndex + subString.length

    // Copies the current text together with any spans it already carries, so earlier styling is
    // kept.
    val spannableString = SpannableString(this.text)
    spannableString.setSpan(
        ClickHandler(handler),
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.isLinksClickable = true
    this.isClickable = true
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = spannableString
}
