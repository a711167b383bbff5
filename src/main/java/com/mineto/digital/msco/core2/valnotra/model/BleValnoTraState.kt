/*
 * Outcomes of Bluetooth detection: Bluetooth disabled, timed out, or detected.
 */
package com.mineto.digital.msco.core2.valnotra.model

enum class BleValnoTraState {
    BluetoothDisabled, Timeout, Detected
}
