/*
 * Polls the connectivity provider in an endless cold flow. Each pass emits the result of reading
 * isConnected through runAsyncOutcome and then waits intervalMillis. Through flowOn, the reads run
 * on the given dispatcher.
 */
package app.connectivity

import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class NetworkStatusMonitor(
    private val dispatcher: CoroutineDispatcher,
    private val connectivityProvider: ConnectivityProvider,
    private val intervalMillis: Long
) {
    suspend fun observeConnectivity() = withContext(dispatcher) {
        flow {
            while (true) {
                emit(
                    TransferResult.runAsyncOutcome {
                        connectivityProvider.isConnected
                    }
                )
                // This is a cancellable suspension point, so the endless loop ends here once
                // collection is cancelled.
                delay(intervalMillis)
            }
        }.flowOn(dispatcher)
    }
}
