package app.ui.launchers

import android.Manifest

/** The runtime permission to post notifications (asked for on Android 13 and later). */
fun notificationPermission(): String = Manifest.permission.POST_NOTIFICATIONS
