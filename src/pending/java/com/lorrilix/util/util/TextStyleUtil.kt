/*
 * Builds styled copies of a string by finding given substrings case-insensitively and covering
 * each with a span: a bold typeface span in one method, a strikethrough span in the other. Both
 * methods run the same steps: skip empty text, skip empty or whitespace-only sections, lowercase
 * text and section with Locale.US, find the section's first occurrence and span it. The input
 * string is not changed; a new SpannableStringBuilder is returned, with no spans added when
 * nothing matches.
 */
package com.lorrilix.util.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.lorrilix.util.R
import com.lorrilix.util.span.CustomTypefaceSpan
import java.util.Locale
import p2.h_2

class TextStyleUtil {

    companion object {
        /**
         * Returns a new SpannableStringBuilder where all words of [boldSections] are bold.
         * Perform an "toLowerCase" on [String] with Locale.US when matching/searching.
         *
         * @param text String where the [boldSections] should get highlighted
         * @param boldSections Substrings which should declare what areas should get bold.
         *
         * @return new highlighted SpannableStringBuilder
         */
        @JvmStatic
        fun makeSectionsBold(text: String, vararg boldSections: String): SpannableStringBuilder {
            val spannable = SpannableStringBuilder(text)

            if (text.length > 0) {
                for (section in boldSections) {
                    if (section.length > 0) {
                        // Trims characters up to ' ' from both ends by index: startPos advances
                        // past leading blanks, then checkingEnd switches the walk to move endPos
                        // back past trailing ones. For "  ab " startPos goes from 0 to 2, endPos
                        // goes from 4 to 3, and the loop breaks at 'b'.
                        var startPos: Int = 0
                        var endPos: Int = section.length - 1

                        var checkingEnd = false;
                        while (startPos <= endPos) {
                            var checkingChar: Boolean
                            if (checkingEnd) {
                                checkingChar = section.get(endPos) <= ' ';
                            } else {
                                checkingChar = section.get(startPos) <= ' ';
                            }

                            if (!checkingEnd) {
                                if (!checkingChar) {
                                    checkingEnd = true;
                                } else {
                                    startPos++;
                                }
                            } else {
                                if (!checkingChar) {
                                    break;
                                } else {
                                    endPos--;
                                }
                            }
                        }

                        // Skip sections that consist only of blanks
                        val analyzedSection = section.subSequence(startPos, endPos + 1).toString()
                        // For an all-blank section such as "   ", startPos runs past endPos (3 >
                        // 2), the subsequence is empty and the section is skipped.
                        if (analyzedSection == "") {
                            continue
                        }

                        // The trimmed value only decides the skip; the search uses section as
                        // given, leading and trailing blanks included, and spans only the first
                        // occurrence. For text "Hello World" and section "world", startIndex is 6
                        // and lastIndex is 11, spanning "World".
                        val startIndex = text.lowercase(Locale.US)
                                .indexOf(section.lowercase(Locale.US))
                        val lastIndex = section.lowercase(Locale.US).length + startIndex

                        if (startIndex >= 0 && lastIndex >= 0) {
                            // Each match gets a fresh CustomTypefaceSpan built from
                            // R.font.font_bold; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted
                            // at either edge outside the span.
                            spannable.setSpan(CustomTypefaceSpan(h_2.h(ContextProvider.context, R.font.font_bold)),
                                    startIndex,
                                    lastIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return spannable
        }

        /**
         * Returns a new SpannableStringBuilder where all words of [strikethroughSections] are in strikethrough.
         * Perform an "toLowerCase" on [String] with Locale.US when matching/searching.
         *
         * @param text String where the [strikethroughSections] should get highlighted
         * @param strikethroughSections Substrings which should declare what areas should get strikethroughed.
         *
         * @return new highlighted SpannableStringBuilder
         */
        @JvmStatic
        fun makeSectionsStrikethrough(text: String, vararg strikethroughSections: String): SpannableStringBuilder {
            val spannable = SpannableStringBuilder(text)
            if (text.length > 0) {
                for (section in strikethroughSections) {
                    if (section.length > 0) {
                        // Same trimming walk as in makeSectionsBold; its result only serves the
                        // blank-section check below.
                        var startPos: Int = 0
                        var endPos: Int = section.length - 1

                        var checkingEnd = false;
                        while (startPos <= endPos) {
                            var checkingChar: Boolean
                            if (checkingEnd) {
                                checkingChar = section.get(endPos) <= ' ';
                            } else {
                                checkingChar = section.get(startPos) <= ' ';
                            }

                            if (!checkingEnd) {
                                if (!checkingChar) {
                                    checkingEnd = true;
                                } else {
                                    startPos++;
                                }
                            } else {
                                if (!checkingChar) {
                                    break;
                                } else {
                                    endPos--;
                                }
                            }
                        }

                        // Skip sections that consist only of blanks
                        val analyzedSection = section.subSequence(startPos, endPos + 1).toString()
                        if (analyzedSection == "") {
                            continue
                        }

                        // First case-insensitive occurrence only, as above; a section that is not
                        // found leaves startIndex at -1 and adds no span.
                        val startIndex = text.lowercase(Locale.US)
                                .indexOf(section.lowercase(Locale.US))
                        val lastIndex = section.lowercase(Locale.US).length + startIndex

                        if (startIndex >= 0 && lastIndex >= 0) {
                            // A new StrikethroughSpan for each section, since calling setSpan
                            // again with the same object moves that span instead of adding
                            // another.
                            spannable.setSpan(StrikethroughSpan(),
                                    startIndex,
                                    lastIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return spannable
        }
    }
}
