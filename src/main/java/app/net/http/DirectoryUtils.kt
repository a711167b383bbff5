/*
 * Treats a directory as empty when its stream yields no first entry; use closes the stream.
 */
package app.net.http

import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

fun File.isDirectoryEmpty(): Boolean {
    val directoryStream = Files.newDirectoryStream(Paths.get(absolutePath))
    directoryStream.use {
        return it.firstOrNull() == null
    }
}
