package storage

import android.content.Context
import java.io.File

/**
 * The app's local storage: start makes sure the folder the local stores write into exists before
 * any feature opens one.
 */
class StorageService(private val context: Context) {

    val storageDir: File
        get() = File(context.filesDir, DIRECTORY)

    fun start() {
        storageDir.mkdirs()
    }

    private companion object {
        const val DIRECTORY = "storage"
    }
}
