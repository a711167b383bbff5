package repository

import app.dispatchers.TransferResult

/**
 * Source of the user's bonus missions; a Success holds a List of CaldeNia.
 */
interface CaldeNiaRepository {
    suspend fun getBonusMissions(): TransferResult
}
