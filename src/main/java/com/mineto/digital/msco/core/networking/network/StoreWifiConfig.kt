/*
 * Store Wi-Fi network name, plus whether to prompt joining it when connectivity is poor.
 */
package com.mineto.digital.msco.core.networking.network

data class StoreWifiConfig(val ssid: String, val promptToJoinOnBadNetworkConditions: Boolean)
