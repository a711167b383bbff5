/*
 * Single-method interface, usable as a lambda, that toggles user interaction.
 */
package com.mineto.digital.msco.core.scanning

fun interface UserInteractionDisabler {
    fun setUserInteractionEnabled(enabled: Boolean)
}
