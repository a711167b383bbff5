/*
 * Supplies one fixed Size2 on every call. Two providers are equal when their sizes are equal, and
 * their hashes then match.
 */
package app.layout.size

class FixedSizeProvider(private val size: Size2) : SizeProvider {

    override suspend fun getSize() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedSizeProvider) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
