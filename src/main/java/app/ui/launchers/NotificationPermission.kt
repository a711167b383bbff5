/*
 * Gives the POST_NOTIFICATIONS grant flow on API 33 and above, and null on older releases, which
 * have no such runtime permission.
 */
package app.ui.launchers

import android.Manifest
import android.os.Build
import app.permission.PermissionProvider
import kotlinx.coroutines.flow.StateFlow

fun PermissionProvider.notificationPermissionFlow(): StateFlow<*>? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> isGranted(Manifest.permission.POST_NOTIFICATIONS)
        else -> null
    }
}
