/*
 * Builds spannable text in which given sections are set in the app's bold font or struck through.
 * Both methods match each section against the text ignoring case and style only its first
 * occurrence. Sections that are absent, empty or only whitespace add no span.
 */
package com.mineto.digital.msco.util.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import androidx.core.content.res.ResourcesCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.span.CustomTypefaceSpan
import java.util.Locale

/**
 * Utility methods used for style manipulations on a single text block.
 */
class TextStyleUtil {

    companion object {

        @JvmStatic
        fun makeSectionsBold(text: String, vararg boldSections: String): SpannableStringBuilder {
            val span = SpannableStringBuilder(text)
            // Empty text cannot contain a section, so the unstyled builder returns before any font
            // is loaded.
            if (text.isEmpty()) return span // quick exit
            boldSections.forEach { boldSection ->
                if (boldSection.isNotEmpty()) {
                    val boldSectionTrimmed = boldSection.trim { it <= ' ' }
                    if (boldSectionTrimmed != "") {
                        // Lowercasing both sides with Locale.US ignores case the same way on every
                        // device locale. The untrimmed section is matched, so its surrounding
                        // spaces must also be in the text.
                        val matchText = text.lowercase(Locale.US)
                        val matchSection = boldSection.lowercase(Locale.US)
                        val boldStartIndex = matchText.indexOf(matchSection)
                        // Example: text "Total Price" and section "PRICE" match at 6, so the span
                        // covers 6 to 11.
                        val boldEndIndex = boldStartIndex + matchSection.length
                        if (boldStartIndex >= 0 && boldEndIndex >= 0) {
                            // A new bold-font span is made for each section; the non-null
                            // assertion throws if the font cannot be loaded.
                            val sequence = CustomTypefaceSpan(ResourcesCompat.getFont(ContextProvider.context, R.font.sc_font_bold)!!)
                            span.setSpan(sequence, boldStartIndex, boldEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return span
        }

        @JvmStatic
        fun makeSectionsStrikethrough(text: String, vararg strikethroughSections: String): SpannableStringBuilder {
            val span = SpannableStringBuilder(text)
            if (text.isEmpty()) return span // quick exit
            strikethroughSections.forEach { strikethroughSection ->
                if (strikethroughSection.isNotEmpty()) {
                    val strikethroughSectionTrimmed = strikethroughSection.trim { it <= ' ' }
                    if (strikethroughSectionTrimmed != "") {
                        val matchText = text.lowercase(Locale.US)
                        val matchSection = strikethroughSection.lowercase(Locale.US)
                        // indexOf finds only the first match, so a section that repeats is struck
                        // through once.
                        val strikethroughStartIndex = matchText.indexOf(matchSection)
                        val strikethroughEndIndex = strikethroughStartIndex + matchSection.length
                        if (strikethroughStartIndex >= 0 && strikethroughEndIndex >= 0) {
                            span.setSpan(StrikethroughSpan(), strikethroughStartIndex, strikethroughEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return span
        }
    }

}
