/*
 * Joins street and city with ", " and skips null or empty parts, so a null street and city "Rome"
 * give ", Rome".
 */
package com.mineto.digital.msco.core.support.ui.helper

object AddressUtil {
    fun getSiteAddress(street: String?, city: String?): String = buildString {
        if (!street.isNullOrEmpty()) {
            append(street)
        }
        if (!city.isNullOrEmpty()) {
            append(", ")
            append(city)
        }
    }
}
