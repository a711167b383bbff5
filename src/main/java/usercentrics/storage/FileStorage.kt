package usercentrics.storage

/**
 * Files of the consent SDK's storage; every path is relative to the storage's root folder.
 */
interface FileStorage {

    fun deleteRecursively(relativePath: String)

    fun clear()

    fun readText(fileRelativePath: String): String?

    fun copyFile(fromRelativePath: String, toRelativePath: String)

    fun deleteFile(relativePath: String)

    fun writeText(fileRelativePath: String, fileContent: String)

    fun listFiles(relativePath: String): List<String>

    fun createDirectory(relativePath: String)
}
