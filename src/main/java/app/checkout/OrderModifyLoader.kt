/*
 * Fetches order modify data on the given dispatcher and replaces any successful value with false
 * through mapIfSuccessAsync.
 */
package app.checkout

import app.concurrent2.mapIfSuccessAsync
import app.ordermodify.prefs.OrderModifyInfoStore as OrderModifyRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OrderModifyLoader(
    private val dispatcher: CoroutineDispatcher,
    private val orderModifyRepository: OrderModifyRepository,
) {
    /**
     * The fetch and the mapping both run inside withContext on the given dispatcher.
     */
    suspend fun load() = withContext(dispatcher) {
        val result = orderModifyRepository.fetchOrderModify()
        // Every successful value maps to false.
        result.mapIfSuccessAsync {
            false
        }
    }
}
