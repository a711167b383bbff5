/*
 * Turns nullable HTML into styled text: trimmed, parsed in compact mode, trailing whitespace
 * dropped; null or empty gives empty text.
 */
package com.mineto.digital.msco.util.util

import android.text.SpannableString
import androidx.core.text.HtmlCompat

class TextUtils {

    companion object {

        @JvmStatic
        fun extractHTMLText(text: String?): CharSequence {
            if (text.isNullOrEmpty()) return SpannableString("")
            return HtmlCompat.fromHtml(text.trim { it <= ' ' }, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
        }
    }

}
