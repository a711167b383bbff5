/*
 * Tracks whether the device's default network is usable and publishes it as a StateFlow and as
 * LiveData. A ConnectivityManager callback is the only writer of the shared status. That callback
 * is registered when the application resumes and unregistered when it pauses, through a lifecycle
 * observer added on the main thread. When customerMdeUiEnabled is set, a validated network is
 * reported only after a one-second wait, and a loss during that wait cancels it.
 */
package com.mineto.digital.msco.core.networking.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.ApplicationScopeProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.util.ContextProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

class ConnectivityRepository(applicationScope: CoroutineScope = ApplicationScopeProvider.applicationScope) {

    /**
     * Starts as connected, so readers see connected until a lost or unavailable callback arrives,
     * or for good if no manager exists.
     */
    private val _networkStatusFlow: MutableStateFlow<NetworkStatus> =
        MutableStateFlow(NetworkStatus(connected = true))
    val networkStatusFlow: StateFlow<NetworkStatus> = _networkStatusFlow.asStateFlow()

    /** The same status for observers bound to a lifecycle. */
    val networkStatus: LiveData<NetworkStatus> = networkStatusFlow.asLiveData()

    /**
     * Null when ContextProvider has no context; the registrations below use safe calls, so then no
     * callback ever fires.
     */
    private val connectivityManager: ConnectivityManager? =
        ContextProvider.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    fun isConnected(): Boolean {
        // Reads the cached latest value rather than querying the system.
        return networkStatusFlow.value.connected
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // Holds the delayed connected emission so that a newer validation restarts the wait and a
        // loss cancels it.
        private var pendingConnectedJob: Job? = null

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Capability updates without validation leave the status unchanged, so losing
            // validation alone never marks the status disconnected.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED /* fully available*/)) {
                if (MscoSettings.customerMdeUiEnabled) {
                    // Cancelling first means repeated updates within a second yield one emission,
                    // one second after the last update.
                    pendingConnectedJob?.cancel()
                    pendingConnectedJob = applicationScope.launch {
                        delay(1.seconds)
                        _networkStatusFlow.value = NetworkStatus(connected = true)
                    }
                } else {
                    _networkStatusFlow.value = NetworkStatus(connected = true)
                }
            }
        }

        override fun onLost(network: Network) {
            // Stops a pending delayed connect from overwriting this disconnect: validated at 0 s,
            // lost at 0.5 s, and the status stays disconnected.
            pendingConnectedJob?.cancel()
            _networkStatusFlow.value = NetworkStatus(connected = false)
        }

        override fun onUnavailable() {
            pendingConnectedJob?.cancel()
            _networkStatusFlow.value = NetworkStatus(connected = false)
        }
    }

    init {
        // Lifecycle observers must be added on the main thread, hence Dispatchers.Main.
        applicationScope.launch(Dispatchers.Main) {
            ApplicationLifecycleProvider.lifecycleOwner.lifecycle.addObserver(object :
                LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        // While the app is paused no updates arrive, so the last status stays in
                        // place.
                        Lifecycle.Event.ON_RESUME ->
                            connectivityManager?.registerDefaultNetworkCallback(networkCallback)

                        Lifecycle.Event.ON_PAUSE ->
                            connectivityManager?.unregisterNetworkCallback(networkCallback)

                        else -> Unit
                    }
                }
            })
        }
    }
}
