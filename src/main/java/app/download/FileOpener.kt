package app.download

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import app.click.debounce.openFile
import app.logging2.Logger2

class FileOpener() {

    private companion object {
        /**
         * Names the method as well, so these log entries point to the failing call.
         */
        private const val TAG = "FileOpener@openFileWithIntent"
    }

    /**
     * Tries to open a file with matching application.
     *
     * @param activity the activity to start/launch the intent with
     * @param uri the file uri
     * @param mimeType the mime type of the file to open
     */
    fun openFile(
        activity: Activity,
        uri: Uri,
        mimeType: String,
    ) {
        val opened = activity.openFile(
            uri = uri,
            mimetype = mimeType,
        )
        // No throwable comes back from openFile, so one is created only to give the log a stack
        // trace.
        if (!opened) {
            val exception = IllegalStateException("Unknown exception when launching open file intent")
            Logger2.logSafely("Could not open file: $uri", exception, TAG)

            // start list of downloads as fallback
            activity.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
        }
    }
}
