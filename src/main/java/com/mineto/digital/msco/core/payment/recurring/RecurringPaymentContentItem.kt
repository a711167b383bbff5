/*
 * Defines the contract for one block of content on the recurring payment screen: the fragment
 * first calls init with itself, then adds the view from getView to its options layout. Subclasses
 * share getFormattedTitle to style a heading.
 */
package com.mineto.digital.msco.core.payment.recurring

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.ui.helper.DpConverter

abstract class RecurringPaymentContentItem {

    abstract fun init(fragment: RecurringPaymentFragment)
    abstract fun getView(): View
    abstract fun collapseExtendedView()
    /**
     * Each span runs from 0 to length, so the whole value is bold, high-contrast and 16dp
     * (converted to pixels for this context); EXCLUSIVE_EXCLUSIVE keeps text later inserted at
     * either edge unstyled.
     */
    protected fun getFormattedTitle(value: String, context: Context): SpannableStringBuilder {
        return SpannableStringBuilder(value).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                    AbsoluteSizeSpan(DpConverter.convertDpToPx(16f, context)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
