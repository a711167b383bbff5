/*
 * Reports network connectivity through the application context and gates suspending transfers on
 * it. When offline, it returns a NETWORK_ERROR failure without running the block.
 */
package network.connectivity

import android.content.Context
import app.click.debounce.isNetworkConnected
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider

class ConnectivityChecker(applicationContext: Context) : ConnectivityProvider {

    private val context = applicationContext

    /**
     * Both properties read the context on every access, so nothing is cached between calls.
     */
    override val isConnected: Boolean get() = context.isNetworkConnected
    override val isDisconnected: Boolean get() = !context.isNetworkConnected

    // Runs the block only while online, otherwise reports an offline failure
    override suspend fun runWhenConnected(block: suspend () -> TransferResult): TransferResult
    = if (isConnected) block() else TransferResult.Failure(ErrorType.NETWORK_ERROR, TransferError("Device is offline"))
}

