package app.mappers

import android.os.Build

object DeviceInfo {

    /**
     * Scoped storage (and MediaStore.Downloads) came with Android 10, API 29.
     */
    fun isScopedStorageAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
