/*
 * Runs the repository's loadViewedProducts on the injected dispatcher with withContext and returns
 * its result unchanged, so callers suspend on their own context while the load runs on that
 * dispatcher.
 */
package app.lastviewed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lastviewed.domain.LastViewedProductsRepository

class LastViewedProductsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val lastViewedProductsRepository: LastViewedProductsRepository
) {
    suspend fun loadLastViewedProducts() = withContext(dispatcher) {
        lastViewedProductsRepository.loadViewedProducts()
    }
}
