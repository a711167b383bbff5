/*
 * Loads a java.util.Properties file from a path relative to the device's external storage root.
 * The callback form reports through onUpdate or onError, and the suspending form wraps it, turning
 * those callbacks into a Result success or error.
 */
package com.mineto.digital.msco.util.properties

import android.os.Environment
import com.mineto.digital.msco.util.Result
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Properties
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.io.use

object PropertiesReader {

    /**
     * When the exception has no message, the error text falls back to its simple class name, for
     * example "FileNotFoundException" for the missing-file case.
     */
    suspend fun readProperties(path: String): Result<Properties> =
        suspendCoroutine { continuation ->
            readProperties(path, { error ->
                continuation.resume(Result.error(error.message ?: error.javaClass.simpleName, error))
            }) { update ->
                continuation.resume(Result.success(update))
            }
        }

    @Suppress("DEPRECATION")
    fun readProperties(path: String, onError: (Throwable) -> Unit, onUpdate: (Properties) -> Unit) {

        val prop = Properties()

        val extStore = Environment.getExternalStorageDirectory()
        // The given path is joined to the storage root with a slash, so it should not start with
        // one.
        val configFile = File("$extStore/$path")
        if (configFile.exists()) {
            try {
                FileInputStream(configFile)!!.use { fis -> prop.load(fis) }
                onUpdate.invoke(prop)
            } catch (ex: Exception) {
                onError.invoke(ex)
            }
        } else {
            // A missing file is reported as an error rather than as an empty Properties.
            onError.invoke(FileNotFoundException())
        }
    }
}
