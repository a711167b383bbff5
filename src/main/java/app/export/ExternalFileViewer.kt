/*
 * Forwards a request to open a file to FileOpener, passing the activity, URI and MIME type
 * unchanged.
 */
package app.export

import android.app.Activity
import android.net.Uri
import app.download.FileOpener

class ExternalFileViewer(
    private val fileOpener: FileOpener
) {

    fun openFile(
        activity: Activity,
        uri: Uri,
        mimeType: String
    ) {
        fileOpener.openFile(
            activity = activity,
            uri = uri,
            mimeType = mimeType
        )
    }
}
