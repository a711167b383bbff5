package com.mineto.digital.msco.core.support.ui.helper

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Helper for formatting a price as a euro amount in the German locale.
 */
object PriceFormatter {

    /**
     * The Double is taken as euros, e.g. 19.99 gives "19,99 €".
     */
    @JvmStatic fun format(price: Double): String {
        return NumberFormat.getCurrencyInstance(Locale.GERMANY).format(price)
    }

    @JvmStatic fun format(price: Int): String {
        // The Int is taken as cents: 1999 becomes 19.99, shown as "19,99 €".
        return NumberFormat.getCurrencyInstance(Locale.GERMANY).format(BigDecimal(price).movePointLeft(2))
    }

    /**
     * The price to pay, followed by the base price struck through when that differs (a base price
     * of 0.0 means there is none): 1.59 and 1.99 give "1,59 € 1,99 €". The price to pay is bold when
     * [priceBold] is set.
     */
    @JvmStatic fun formatPricesAndStyle(discountedPrice: Double, basePrice: Double, priceBold: Boolean): CharSequence {
        val text = SpannableStringBuilder(format(discountedPrice))
        if (priceBold) {
            text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (basePrice != 0.0 && basePrice != discountedPrice) {
            val start = text.length + 1
            text.append(' ').append(format(basePrice))
            text.setSpan(StrikethroughSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

}
