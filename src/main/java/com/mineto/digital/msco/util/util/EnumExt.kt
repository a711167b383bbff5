/*
 * Looks up a constant of enum T by exact name, falling back to the given default when none
 * matches.
 */
package com.mineto.digital.msco.util.util

import androidx.annotation.Keep

@Keep
internal object EnumExt {
    private inline fun <reified T : Enum<T>> valueOrNull(name: String?) =

            @Suppress("TooGenericExceptionCaught")
            try {
                // first throws when no constant matches; the catch turns that into null.
                T::class.java.enumConstants.first { it.name == name }
            } catch (e: Exception) {
                null
            }

    inline fun <reified T : Enum<T>> valueOrDefault(name: String, default: T): T {
        return valueOrNull<T>(name) ?: default
    }
}
