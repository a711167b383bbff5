package connectivity

import app.dispatchers.TransferResult

/**
 * Tells whether the device is online and runs network work only then.
 */
interface ConnectivityProvider {

    val isConnected: Boolean

    val isDisconnected: Boolean

    /**
     * Runs block while online; offline it gives a NETWORK_ERROR failure without running it.
     */
    suspend fun runWhenConnected(block: suspend () -> TransferResult): TransferResult

    suspend fun withConnectivity(block: suspend () -> TransferResult): TransferResult = runWhenConnected(block)

    suspend fun withConnection(block: suspend () -> TransferResult): TransferResult = runWhenConnected(block)

    suspend fun runIfConnected(block: suspend () -> TransferResult): TransferResult = runWhenConnected(block)
}
