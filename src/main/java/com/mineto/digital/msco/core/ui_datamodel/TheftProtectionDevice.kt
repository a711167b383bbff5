/*
 * Maps a backend identifier string to a device type and keeps unrecognised names in UNKNOWN.
 */
package com.mineto.digital.msco.core.ui_datamodel

sealed class TheftProtectionDevice(val backendName: String) {

    object NONE : TheftProtectionDevice("NONE")

    object GENERIC : TheftProtectionDevice("GENERIC")
    data class UNKNOWN(val name: String) : TheftProtectionDevice(name)


    companion object {
        @JvmStatic
        fun fromBackendIdentifier(identifier: String?): TheftProtectionDevice {
            // Null and empty identifiers map to NONE. Matching is case-sensitive, so "generic"
            // becomes UNKNOWN("generic").
            return if (identifier.isNullOrEmpty() || identifier == NONE.backendName) {
                NONE
            } else if (identifier == GENERIC.backendName) {
                GENERIC
            } else {
                UNKNOWN(identifier)
            }
        }

    }


}
