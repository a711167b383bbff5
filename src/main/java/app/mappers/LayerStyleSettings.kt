package app.mappers

import android.os.Build

object LayerStyleSettings {
    /**
     * True when the device runs the given API level or a later one.
     */
    fun isSdkAtLeast(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel

    /** A toast confirms a copy only below Android 13, which shows its own clipboard confirmation. */
    fun isCopyToastEnabled(): Boolean = !isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)
}
