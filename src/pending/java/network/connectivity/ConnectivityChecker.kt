package network.connectivity

import android.content.Context
import app.click.debounce.isNetworkConnected
import app.concurrent2.toFailure
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import failure.NetworkFailure

class ConnectivityChecker(applicationContext: Context) : ConnectivityProvider {

    private val context = applicationContext

    /**
     * Both getters re-query on each access, so the state can change between a check and the work
     * that follows it.
     */
    override val isConnected: Boolean get() = context.isNetworkConnected
    override val isDisconnected: Boolean get() = !context.isNetworkConnected

    // Runs the block only while online, otherwise reports an offline failure
    override suspend fun <T> executeIfConnected(block: suspend () -> TransferResult<T, String>): TransferResult<T, String>
    = if (isConnected) block() else NetworkFailure.toFailure("Device is offline")
}
