package com.mineto.digital.msco.core.support.ui.helper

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

}
