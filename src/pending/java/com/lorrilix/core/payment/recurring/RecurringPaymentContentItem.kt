/*
 * Defines the shared contract for the entries that RecurringPaymentFragment stacks into its
 * options container. Each entry exposes its own view, is initialized with the hosting fragment
 * right before that view is attached, and can be told to collapse an expanded state; subclasses
 * can build a styled title with the shared helper.
 */
package com.lorrilix.core.payment.recurring

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.lorrilix.core.support.ui.helper.DpConverter

import res.R

abstract class RecurringPaymentContentItem {
    abstract val view: View

    /**
     * RecurringPaymentFragment.setupRecurringOptions calls this for every item just before adding
     * its view, and calls it again each time the view model republishes the item list.
     */
    abstract fun init(fragment: RecurringPaymentFragment)

    abstract fun collapseExtendedView()

    /**
     * All three spans cover the whole string, from 0 to length. The size is 16dp turned into
     * absolute pixels, so the title grows with screen density.
     */
    protected fun getFormattedTitle(value: String, context: Context): SpannableStringBuilder {
        return SpannableStringBuilder(value).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorDarkGrey)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(AbsoluteSizeSpan(DpConverter.convertDpToPx(16f, context)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
