/*
 * Holds date pattern strings; MM means month and mm means minutes.
 */
package com.lorrilix.util.util

class DateTimeUtils {
    companion object {
        const val TIME = "HH:mm"
        const val DATE = "dd.MM.yyyy"
        const val DATE_AND_TIME = "dd.MM.yyyy HH:mm"
        const val CREDIT_CARD_FORMAT = "MM/yyyy"
        const val CREDIT_CARD_FORMAT_SHORT = "MM/yy"
    }
}
