/*
 * Keeps one process-wide LiveData of connection state and network type. On each app resume it
 * posts a snapshot taken from the active network info and registers a network callback, and on
 * pause it unregisters that callback, so live updates arrive only while the app is in the
 * foreground. The callback writes into the same LiveData, which callers read through
 * getNetworkStatus or the isConnected shortcut. It also checks whether the current WiFi SSID
 * contains a captive-portal SSID read from string resources.
 */
package com.lorrilix.core.networking.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.util.util.ContextProvider
import resources.R

@Suppress("DEPRECATION")
class ConnectivityRepository private constructor() {

    /**
     * The instance is created as soon as the companion is first touched, and its init runs the
     * lifecycle registration below.
     */
    companion object {
        @JvmStatic
        var instance : ConnectivityRepository = ConnectivityRepository()
    }

    internal val mNetworkStatus = MutableLiveData<NetworkStatus>()
    /**
     * The callback keeps a reference to this repository so that it can post into mNetworkStatus
     * and query connectivityManager.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback = ConnectivityRepositoryNetworkCallback(this)

    internal val connectivityManager: ConnectivityManager?

    init {
            val context = ContextProvider.context
            this.connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onApplicationPause() {
                    connectivityManager?.unregisterNetworkCallback(networkCallback)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onApplicationResume() {
                    // Posts the current state straight away, so observers get a value on resume
                    // before any callback fires.
                    updateConnection()

                    // On API 24 and up the callback follows the system default network. On 21 to
                    // 23 it listens for any cellular or WiFi network. Below 21 no callback is
                    // registered, so the status changes only on resume.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        connectivityManager?.registerDefaultNetworkCallback(networkCallback)

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val builder = NetworkRequest.Builder()
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

                        connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
                    }
                }
            })
    }

    private fun updateConnection() {
        if (connectivityManager == null) return
        val activeNetwork = connectivityManager?.activeNetworkInfo
        val isConnected = activeNetwork?.isConnected ?: false
        // Any network that is not WiFi, and also no network at all, is reported as CELLULAR.
        val isWifi = activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI
        val networkType = if (isWifi) NetworkType.WIFI else NetworkType.CELLULAR
        mNetworkStatus.postValue(NetworkStatus(isConnected, networkType))
    }

    fun currentlyConnectedSSIDMatchesExpectedCaptivePortal(): Boolean {
        val wifiManager = ContextProvider.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val expectedCaptivePortalSSID = ContextProvider.context.getString(R.string.network_captive_portal_ssid).toLowerCase()

        // A blank resource SSID would match every network name through contains, so it returns
        // false instead.
        if (expectedCaptivePortalSSID.isBlank() || wifiManager == null) {
            return false
        }

        return wifiManager.connectionInfo?.ssid?.toLowerCase()?.contains(expectedCaptivePortalSSID) ?: false
    }

    fun getNetworkStatus(): LiveData<NetworkStatus> {
        return mNetworkStatus
    }

    val isConnected: Boolean
        get() {
            val networkStatus = mNetworkStatus.value
            // Before the first post has been delivered the value is null, and the result is then
            // true.
            return networkStatus?.connected ?: true
        }
}
