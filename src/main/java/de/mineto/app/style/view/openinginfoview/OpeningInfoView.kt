/*
 * Shows opening info, with an optional prefix in front, and colours the prefix, or the whole text
 * when there is no prefix. A format resource joins the two parts, and the coloured range is found
 * by working back from the end of the text.
 */
package de.mineto.app.style.view.openinginfoview

import app.click.debounce.getColorCompat

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView

import de.mineto.app.style.R

class OpeningInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setOpeningInfo(@ColorRes textColor: Int, openingInfo: String, prefix: String?) {
        val updatedText = when {
            prefix.isNullOrEmpty() -> openingInfo
            prefix.isNotEmpty() -> context.getString(
                R.string.opening_info_view_opening_separated,
                prefix,
                openingInfo
            )
            else -> throw NoWhenBranchMatchedException()
        }

        // With a prefix, the span assumes the text ends with openingInfo after exactly 3 separator
        // characters. For example, a prefix of length 4 and info of length 8 give length 15, so
        // spanEnd is 15-8-3=4.
        val spanEnd = when {
            prefix.isNullOrEmpty() -> updatedText.length
            else -> updatedText.length - openingInfo.length - SYMBOLS_BETWEEN_OPENING_INFO_COUNT
        }

        val spannable = SpannableString(updatedText).apply {
            val prefixPartSpan = ForegroundColorSpan(context.getColorCompat(textColor))
            setSpan(prefixPartSpan, 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        text = spannable
    }

    companion object {
        const val SYMBOLS_BETWEEN_OPENING_INFO_COUNT = 3
    }
}
