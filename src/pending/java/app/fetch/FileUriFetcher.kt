/*
 * Turns a file-like Uri into a java.io.File and returns null for any other Uri.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import app.request.RequestContext
import app.util.UriUtils
import java.io.File

/**
 * A fetcher for elevating a given URI to a File instance for further requesting.
 */
class FileUriFetcher : Fetcher {
    private fun Uri.isValidFileUri(): Boolean {
        return when {
            UriUtils.isExcludedUri(this) -> false
            (scheme != null && scheme != ContentResolver.SCHEME_FILE) -> false
            !(path ?: "").startsWith('/') -> false
            UriUtils.firstPathSegment(this) == null -> false
            else -> true
        }
    }

    override fun fetch(
        data: Any,
        requestContext: RequestContext
    ): Any? {
        // The cast throws ClassCastException when data is not a Uri.
        return mapToFile(data as Uri, requestContext)
    }

    fun mapToFile(data: Uri, requestContext: RequestContext): File? {
        return if (data.isValidFileUri()) {
            if (data.scheme == ContentResolver.SCHEME_FILE) {
                val path = data.path
                if (path != null) File(path) else null
            } else {
                // Reached only when the scheme is null, so the whole Uri string is already an
                // absolute path such as /data/a.png.
                File(data.toString())
            }
        } else {
            null
        }
    }
}
