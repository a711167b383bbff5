/*
 * Lists the permissions that can be denied, each carrying a string equal to its own constant name.
 */
package com.mineto.digital.msco.core.site

enum class DeniedLocationPermission(val internalName: String) {
    LOCATION("LOCATION"),
    FINE_LOCATION("FINE_LOCATION"),
    BLE("BLE")
}
