/*
 * Kinds of info view ScanView can overlay on the scanner; SITE_EXITED blocks later info views.
 */
package com.mineto.digital.msco.util.scanner

enum class ScannerInfoViewType {
    SAVE_BATTERY,
    CAMERA_PERMISSION_DENIED,
    SITE_EXITED
}
