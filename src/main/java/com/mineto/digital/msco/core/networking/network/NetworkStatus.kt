/*
 * Immutable connectivity snapshot carried by ConnectivityRepository's flow and LiveData.
 */
package com.mineto.digital.msco.core.networking.network

data class NetworkStatus(
    val connected: Boolean
)
