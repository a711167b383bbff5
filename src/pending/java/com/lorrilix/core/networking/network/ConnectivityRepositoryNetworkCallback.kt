/*
 * Handles network events for ConnectivityRepository and posts the connected state and network type
 * into its LiveData. When a WiFi network becomes available it sends a WiFi notification. It then
 * starts a coroutine that, only if the SSID matches the expected captive portal, probes for a
 * captive portal and notifies when one is found.
 */
package com.lorrilix.core.networking.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.lorrilix.core.notifications.NotificationCenter
import com.lorrilix.core.notifications.Notifications
import com.lorrilix.util.network.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
internal class ConnectivityRepositoryNetworkCallback(private val repository: ConnectivityRepository) : ConnectivityManager.NetworkCallback() {

    /**
     * Holds the coroutine of the latest WiFi check. It is cancelled on each new WiFi arrival and
     * on every loss, so a stale check cannot post afterwards.
     */
    private var scope: CoroutineScope? = null

    override fun onAvailable(network: Network) {
        val networkCapabilities = repository.connectivityManager?.getNetworkCapabilities(network)
        val isWiFi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        repository.mNetworkStatus.postValue(NetworkStatus(connected = true, networkType = if (isWiFi) NetworkType.WIFI else NetworkType.CELLULAR))

        if (isWiFi) {
            NotificationCenter.postNotification(Notifications.wiFiDetected)

            scope?.cancel()
            scope = MainScope()
            scope?.launch {
                if (!repository.currentlyConnectedSSIDMatchesExpectedCaptivePortal()) return@launch

                if (NetworkMonitor.isCaptivePortal()) {
                    NotificationCenter.postNotification(Notifications.captivePortalDetected)
                }
            }
        }
    }

    override fun onLost(network: Network) {
        scope?.cancel()

        // No network type is given here, so it stays null while disconnected.
        repository.mNetworkStatus.postValue(NetworkStatus(connected = false))
    }
}
