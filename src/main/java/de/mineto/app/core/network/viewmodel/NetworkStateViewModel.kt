package de.mineto.app.core.network.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import connectivity.ConnectivityProvider

/** Whether the device is connected, for the screens that search again once it is. */
class NetworkStateViewModel(connectivity: ConnectivityProvider) : ViewModel() {

    enum class NetworkState { CONNECTED, DISCONNECTED }

    val connectionState: LiveData<NetworkState> =
        MutableLiveData(if (connectivity.isConnected) NetworkState.CONNECTED else NetworkState.DISCONNECTED)
}
