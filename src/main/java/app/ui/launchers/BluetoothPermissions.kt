package app.ui.launchers

/** The runtime permissions the app's features ask for together. */
object BluetoothPermissions {

    /** Posting notifications: the push topics' switches ask for it. */
    fun notificationPermissions(): Array<String> = arrayOf(notificationPermission())
}
