package manifest

import android.Manifest

/** The runtime permissions the app asks for. */
object AppPermissions {

    fun writeExternalStorage(): String = Manifest.permission.WRITE_EXTERNAL_STORAGE
}
