/*
 * Adapts the data-layer address repository to the domain interface by forwarding each search term.
 */
package app.remote2

import app.address.data.AddressRepository

class RemoteAdapter(
    private val remote: AddressRepository
) : app.address.domain.AddressRepository {

    override suspend fun fetch(searchTerm: String) =
        remote.fetchAddresses(searchTerm)

}
