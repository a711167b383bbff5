package app.download

import okhttp3.ResponseBody
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.mappers.DeviceInfo
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class FileSaver(
    private val context: Context,
) {

    // copies the input into the output and closes both streams
    private fun copyStream(input: InputStream, output: OutputStream?) {
        // A null output still closes the input but copies nothing, leaving an empty file or entry.
        input.use {
            output?.use { stream ->
                input.copyTo(stream)
            }
        }
    }

    /**
     * Returns a content Uri in both branches; stream or insert failures propagate as exceptions.
     */
    fun saveResponseBody(responseBody: ResponseBody, fileName: String, mimeType: String): Uri {
        // file directory
        val downloadsDirectory = Environment.DIRECTORY_DOWNLOADS
        val uri: Uri

        if (!DeviceInfo.isScopedStorageAvailable()) {

            // Only this branch appends ".pdf" and ignores mimeType, e.g. "invoice" becomes
            // "invoice.pdf".
            val saveFile = File(Environment.getExternalStoragePublicDirectory(downloadsDirectory), "$fileName.pdf")

            // uses the file s stream for writing
            val stream = FileOutputStream(saveFile)

            // gets the response body's input stream
            copyStream(responseBody.byteStream(), stream)

            // The authority must match a declared FileProvider, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                saveFile,
            )
        } else {

            // RELATIVE_PATH places the entry under Downloads; the name is stored without an added
            // extension.
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType)
            contentValues.put(MediaStore.Downloads.RELATIVE_PATH, downloadsDirectory)

            // inserts the file to be stored in MediaStore.Download.EXTERNAL_CONTENT_URI
            uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw NullPointerException("Failed to insert ContentValues")

            // uses the stream for writing
            val stream = context.contentResolver.openOutputStream(uri)

            // gets the response body's input stream
            copyStream(responseBody.byteStream(), stream)
        }

        // return the file uri to the downloaded file for viewing, this is a content:// stream
        return uri
    }
}
