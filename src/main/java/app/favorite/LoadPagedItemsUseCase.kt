/*
 * Builds overview view data from two repository calls combined by runPair: favorite products, and
 * purchased products within a history range that defaults to ALL. If the pair is a Failure, it is
 * rebuilt with its status and error. On success, favorites become list items and purchases become
 * a summary widget.
 */
package app.favorite

import app.concurrent2.failure
import app.concurrent2.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.HistoryRange
import app.product.viewdata.MyProductsOverviewViewData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository
import app.filters.FavoriteProduct
import app.filters.PurchasedProducts
import app.market.mapper.toSummaryWidget
import app.market.mapper.toVelnoTor

class LoadPagedItemsUseCase(private val dispatcher: CoroutineDispatcher, private val repository: FavoriteRepository) {
    suspend fun loadPagedItems(range: HistoryRange = HistoryRange.ALL) = withContext(dispatcher) {
        val pair = runPair(
            firstFunction = { repository.getFavoriteProducts() },
            secondFunction = { repository.getPurchasedProducts(range) },
        )
        when (pair) {
            is TransferResult.Success -> try {
                // If the data is not this pair type, or a mapper below throws, the catch returns a
                // failure.
                val (products, purchased) = pair.data as Pair<List<FavoriteProduct>, PurchasedProducts>
                val items = products.map { it.toVelnoTor() }
                val summary = purchased.toSummaryWidget()
                // The count is the number of favorite products, the same as the size of items.
                TransferResult.success(MyProductsOverviewViewData(items, products.size, summary))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(pair.status, pair.error)
        }
    }
}
