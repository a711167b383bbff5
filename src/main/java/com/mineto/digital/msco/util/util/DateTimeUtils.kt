/*
 * Shared date and time pattern constants; DATE_AND_TIME joins the date and time patterns with one
 * space.
 */
package com.mineto.digital.msco.util.util

class DateTimeUtils {

    companion object {
        const val DATE = "dd.MM.yyyy"
        const val TIME = "HH:mm"
        const val DATE_AND_TIME = "$DATE $TIME"
        const val CREDIT_CARD_FORMAT = "MM/yyyy"
        const val CREDIT_CARD_FORMAT_SHORT = "MM/yy"
    }

}
