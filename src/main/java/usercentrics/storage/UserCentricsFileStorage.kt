/*
 * Stores text files and folders in a "usercentrics" subfolder of a root directory, and resolves
 * every relative path against that subfolder.
 */
package usercentrics.storage

import java.io.File

internal class UserCentricsFileStorage(
    rootDirectory: File,
) : FileStorage {
    /**
     * The folder is created only on first access. After clear() deletes it, this cached value does
     * not create it again.
     */
    private val directory by lazy {
        File(rootDirectory, "usercentrics").apply {
            mkdirs()
        }
    }

    private val dir
        get() = directory

    override fun deleteRecursively(relativePath: String) {
        File(dir, relativePath).deleteRecursively()
    }

    override fun clear() {
        dir.deleteRecursively()
    }

    /**
     * Any failure, including a missing file, gives null instead of throwing.
     */
    override fun readText(fileRelativePath: String): String? =
        try {
            File(dir, fileRelativePath).readText()
        } catch (_: Throwable) {
            null
        }

    override fun copyFile(
        fromRelativePath: String,
        toRelativePath: String,
    ) {
        val fromFile = File(dir, fromRelativePath)
        // A missing source is ignored. Existing targets are overwritten, and a folder is copied
        // with its contents.
        if (!fromFile.exists()) {
            return
        }
        fromFile.copyRecursively(
            target = File(dir, toRelativePath),
            overwrite = true,
        )
    }

    override fun deleteFile(relativePath: String) {
        File(dir, relativePath).delete()
    }

    override fun writeText(
        fileRelativePath: String,
        fileContent: String,
    ) {
        try {
            File(dir, fileRelativePath).writeText(fileContent)
        } catch (_: Throwable) {
        }
    }

    /**
     * list() returns null when the path is not a readable folder, and that becomes an empty list.
     */
    override fun listFiles(relativePath: String): List<String> = File(dir, relativePath).list()?.toList().orEmpty()

    override fun createDirectory(relativePath: String) {
        File(dir, relativePath).mkdirs()
    }
}
