/*
 * Declares the entry point for product requests and a helper that holds back work until the
 * network reports a connection.
 */
package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.util.scanner.ScannedCode
import androidx.lifecycle.Observer
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core.networking.network.NetworkStatus

interface ProductRepositoryApiClient {

    fun call(
            identifier: ProductIdentifier,
            scannedCode: ScannedCode? = null
    )
}

/**
 * Continues to execute the action when connectivity has been established
 */
fun waitUntilConnected(action: () -> Unit) {
    // Observes with the application's lifecycle owner. The action runs on the first connected
    // status, which may come at once if a value is already delivered, and the observer then
    // removes itself.
    val observer = object : Observer<NetworkStatus> {
        override fun onChanged(networkStatus: NetworkStatus) {
            if (networkStatus.connected) {
                action()
                ConnectivityRepositoryProvider.instance.networkStatus.removeObserver(this)
            }
        }
    }
    ConnectivityRepositoryProvider.instance.networkStatus.observe(
        ApplicationLifecycleProvider.lifecycleOwner,
        observer
    )
}
