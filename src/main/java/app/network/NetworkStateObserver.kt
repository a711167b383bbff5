/*
 * Bridges the system's default-network callbacks to a fragment. Each call builds one callback,
 * registers it when the fragment's view lifecycle starts and unregisters it when that lifecycle
 * stops, and posts every gain or loss to the main thread.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.click.debounce.getConnectivityManager

object NetworkStateObserver {

    /**
     * Tells [onChange] on the main thread each time the device gains (true) or loses (false) a
     * network, while the fragment's view is started.
     */
    fun observeNetworkState(fragment: Fragment, onChange: (isConnected: Boolean) -> Unit) {
        // requireContext and viewLifecycleOwner both throw unless the fragment is attached and has
        // a view, so call this once the view exists.
        val connectivityManager = fragment.requireContext().getConnectivityManager()
        // Network callbacks arrive off the main thread; posting lets onChange touch views.
        val mainHandler = Handler(Looper.getMainLooper())
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                mainHandler.post { onChange(true) }
            }

            override fun onLost(network: Network) {
                mainHandler.post { onChange(false) }
            }
        }
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The same callback object serves every start and stop, so each stop removes exactly
            // what the matching start added.
            override fun onStart(owner: LifecycleOwner) = connectivityManager.registerDefaultNetworkCallback(callback)

            override fun onStop(owner: LifecycleOwner) = connectivityManager.unregisterNetworkCallback(callback)
        })
    }
}
