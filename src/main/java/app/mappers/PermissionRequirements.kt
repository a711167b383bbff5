package app.mappers

import android.os.Build

/** Whether saving a download into the shared storage needs the storage permission first. */
object PermissionRequirements {

    /** Only up to Android 9: from Android 10 on, an app saves its downloads without it. */
    fun isRequestNeeded(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
