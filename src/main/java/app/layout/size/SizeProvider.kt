package app.layout.size

/**
 * Gives the size an item is to be loaded at.
 */
interface SizeProvider {
    suspend fun getSize(): Size2
}
