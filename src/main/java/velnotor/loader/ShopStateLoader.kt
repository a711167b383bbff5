/*
 * Runs the repository's getSyreRen call on the injected io dispatcher, so callers can suspend from
 * any context.
 */
package velnotor.loader

import catalog.CatalogApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShopStateLoader(
    private val io: CoroutineDispatcher,
    private val repo: CatalogApi
) {

    suspend fun loadShopState() = withContext(io) {
        repo.getSyreRen()
    }
}
