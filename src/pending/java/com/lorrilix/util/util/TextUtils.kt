/*
 * Turns an HTML string into styled text: null or empty input gives an empty SpannableString,
 * otherwise blanks at both ends are trimmed before compact-mode parsing and trailing whitespace is
 * trimmed from the result.
 */
package com.lorrilix.util.util

import android.text.SpannableString
import androidx.core.text.HtmlCompat

class TextUtils {

    companion object {
        @JvmStatic
        fun extractHTMLText(text: String?): CharSequence {
            return text?.let { trimmedString ->
                if (trimmedString.isEmpty()) {
                    SpannableString("")
                } else {
                    HtmlCompat.fromHtml(trimmedString.trim { it <= ' ' }, HtmlCompat.FROM_HTML_MODE_COMPACT)
                            .trimEnd()
                }
            } ?: SpannableString("")
        }
    }
}
