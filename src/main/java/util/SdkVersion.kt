package util

import android.os.Build

/**
 * Checks against the SDK level the app runs on.
 */
object SdkVersion {

    /** True when the device runs exactly [version]. */
    fun check(version: Int): Boolean = Build.VERSION.SDK_INT == version
}
