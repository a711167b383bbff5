/*
 * Reports Bluetooth status as a successful TransferResult holding a NotificationPermissionState.
 * It gives PERMISSION_REQUIRED when hasPermissions rejects the permissions from
 * BluetoothPermissions. Otherwise it gives ENABLED or DISABLED, taken from the system adapter.
 */
package app.storage2

import android.bluetooth.BluetoothManager
import android.content.Context
import app.click.debounce.hasPermissions
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.notification.NotificationPermissionState
import app.ui.launchers.BluetoothPermissions

class BluetoothStatusProvider(private val context: Context) : BluetoothStatusSource {

    private fun hasPermission(): Boolean {
        return context.hasPermissions(BluetoothPermissions.getPermissions())
    }

    override fun getBluetoothState(): TransferResult {
        return if (hasPermission()) {
            // The system service and adapter are touched only on this branch, after the permission
            // check has passed.
            val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
            val isEnable = bluetoothManager!!.adapter.isEnabled
            TransferResult.success(if (isEnable) {
                NotificationPermissionState.ENABLED
            } else {
                NotificationPermissionState.DISABLED
            })
        } else {
            TransferResult.success(NotificationPermissionState.PERMISSION_REQUIRED)
        }
    }

}
