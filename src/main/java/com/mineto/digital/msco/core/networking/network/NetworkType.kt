/*
 * Distinguishes two network connection kinds: Wi-Fi and cellular.
 */
package com.mineto.digital.msco.core.networking.network

internal enum class NetworkType {
    WIFI, CELLULAR
}
