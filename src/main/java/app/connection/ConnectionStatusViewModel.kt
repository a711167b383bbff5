/*
 * Shows whether the device is online by turning a connectivity flow into a LiveData state that
 * observers read through getConnectionState. start() begins collecting the flow on the ViewModel's
 * coroutine scope, and stop() cancels that collection. Each emitted value becomes CONNECTED or
 * DISCONNECTED, while flow errors are only logged.
 */
package app.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.connectivity.NetworkStatusMonitor
import app.logging2.Logger2
import flow.result.collectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ConnectionStatusViewModel(
    private val monitorConnectionUseCase: NetworkStatusMonitor
) : ConnectionViewModel(), CoroutineScope {

    /**
     * Uses viewModelScope's context, so the collection launched in start() is also cancelled when
     * the ViewModel is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    private var job: Job? = null

    private val mutableConnectionState = MutableLiveData<ConnectionState>()

    override fun getConnectionState(): LiveData<ConnectionState> = mutableConnectionState

    private fun postConnected() {
        // Skips posting when the current value already equals the new state, so observers are not
        // notified again for the same state.
        if (mutableConnectionState.value != ConnectionState.CONNECTED) {
            mutableConnectionState.postValue(ConnectionState.CONNECTED)
        }
    }

    private fun postDisconnected() {
        if (mutableConnectionState.value != ConnectionState.DISCONNECTED) {
            mutableConnectionState.postValue(ConnectionState.DISCONNECTED)
        }
    }

    override fun start() {
        // Cancels any earlier collection first, so calling start() twice leaves one collector
        // running.
        job?.cancel()
        job = launch {
            val connectionFlow = monitorConnectionUseCase.observeConnectivity()
            // A null value fails the == true check, so it is posted as DISCONNECTED.
            collectResult(
                connectionFlow,
                { isConnected ->
                    if (isConnected == true) postConnected() else postDisconnected()
                },
                { error -> Logger2.logError(error.getFullMessage(), error.cause) }
            )
        }
    }

    override fun stop() {
        job?.cancel()
    }
}
