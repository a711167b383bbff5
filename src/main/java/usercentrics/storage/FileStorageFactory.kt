/*
 * Builds file storage rooted in the context's cache directory; a null context throws.
 */
package usercentrics.storage

import android.content.Context

internal class FileStorageFactory {
    fun create(context: Context?): FileStorage =
        UserCentricsFileStorage(
            rootDirectory = context!!.cacheDir,
        )
}
