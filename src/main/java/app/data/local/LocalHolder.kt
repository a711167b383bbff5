package app.data.local

import app.storage.StorageGateway

/**
 * Wraps a StorageGateway, kept private to the class.
 */
internal class LocalHolder(
    private val local: StorageGateway
)
