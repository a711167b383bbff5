package app.ui.launchers

/** The runtime permissions the app's features ask for together. */
object BluetoothPermissions {

    /** Posting notifications: the push topics' switches ask for it. */
    fun notificationPermissions(): Array<String> = arrayOf(notificationPermission())

    /** Saving a download (an eBon) into the shared storage, up to Android 9. */
    fun requiredPermissions(): Array<String> = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The camera: the voucher scanner asks for it before it scans. */
    fun cameraPermissions(): Array<String> = arrayOf(android.Manifest.permission.CAMERA)

    /** The device's location: the scan-and-go start screen asks for it to find the store nearby. */
    fun locationPermissions(): Array<String> =
        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Bluetooth: the scan-and-go check-in reads the store's beacons (scan and connect from Android 12 on). */
    fun getPermissions(): Array<String> =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            arrayOf(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(android.Manifest.permission.BLUETOOTH)
        }
}
