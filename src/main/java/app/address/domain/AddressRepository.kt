package app.address.domain

import app.dispatchers.TransferResult

/**
 * The customer's addresses as the domain layer asks for them: the addresses matching a search term.
 */
interface AddressRepository {
    suspend fun fetch(searchTerm: String): TransferResult
}
