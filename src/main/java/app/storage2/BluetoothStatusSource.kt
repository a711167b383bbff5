package app.storage2

import app.dispatchers.TransferResult

/** Where the Bluetooth state is read: on, off, or the permissions still to be granted (NotificationPermissionState). */
interface BluetoothStatusSource {
    fun getBluetoothState(): TransferResult
}
