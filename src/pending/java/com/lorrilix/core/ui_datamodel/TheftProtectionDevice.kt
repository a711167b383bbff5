/*
 * Maps a backend identifier string to a device type: null, empty or "NONE" give NONE, "GENERIC"
 * gives GENERIC, and any other string is kept inside UNKNOWN.
 */
package com.lorrilix.core.ui_datamodel

import kotlin.jvm.JvmStatic

sealed class TheftProtectionDevice constructor(val backendName: String) {
    object NONE : TheftProtectionDevice("NONE")
    object GENERIC : TheftProtectionDevice("GENERIC")
    data class UNKNOWN(val name: String) : TheftProtectionDevice(name)

    companion object {
        @JvmStatic
        fun fromBackendIdentifier(identifier: String?): TheftProtectionDevice {
            return when (identifier) {
                null, "", NONE.backendName -> NONE
                GENERIC.backendName -> GENERIC
                else -> UNKNOWN(identifier)
            }
        }
    }
}
