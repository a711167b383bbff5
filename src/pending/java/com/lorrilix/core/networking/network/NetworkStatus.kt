/*
 * Snapshot of connection state, with the network type left optional.
 */
package com.lorrilix.core.networking.network

data class NetworkStatus(val connected: Boolean, val networkType: NetworkType? = null)
