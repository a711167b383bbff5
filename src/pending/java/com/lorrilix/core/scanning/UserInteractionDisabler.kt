/*
 * Declares a single callback for switching user interaction on or off.
 */
package com.lorrilix.core.scanning

interface UserInteractionDisabler {
    fun setUserInteractionEnabled(enabled: Boolean)
}
