/*
 * Reads the Bluetooth state from the injected source, running the call on the supplied dispatcher
 * and returning its result to the suspending caller.
 */
package app.data

import app.storage2.BluetoothStatusSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BluetoothStatusReader(
    private val dispatcher: CoroutineDispatcher,
    private val bluetoothStatusProvider: BluetoothStatusSource,
) {

    suspend fun readStatus() = withContext(dispatcher) {
        bluetoothStatusProvider.getBluetoothState()
    }
}
