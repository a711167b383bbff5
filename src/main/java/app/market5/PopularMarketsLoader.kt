/*
 * Reads the market list, keeps the ids of at most three unselected markets and writes them back
 * through updateMarkets, all on the given dispatcher. An intermediate TransferResult links the two
 * stages, so a failure or exception in the first stage skips the update and is returned in its
 * place.
 */
package app.market5

import app.concurrent2.failureOf
import app.concurrent2.successOf
import app.dispatchers.TransferResult
import market.MarketRepository2
import app.selectedmarket.SelectedMarket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Takes up to three markets from the repository that are not selected
 * and hands their ids back to the repository.
 */
class PopularMarketsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: MarketRepository2
) {
    suspend fun loadMarkets(): TransferResult =
        withContext(dispatcher) {
            val frequentResult = when (val result = repository.getMarkets()) {
                is TransferResult.Success ->
                    try {
                        val collection = result.data as List<SelectedMarket>
                        // List order decides which markets win: for [A selected, B, C, D, E] this
                        // yields the ids of B, C and D, and with no unselected markets an empty
                        // list still reaches updateMarkets.
                        val frequent = collection.filter { !it.isSelected }.take(3).map { it.id }
                        TransferResult.successOf(frequent)
                    } catch (e: Exception) {
                        TransferResult.failureOf(e)
                    }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
            when (frequentResult) {
                is TransferResult.Success ->
                    try {
                        val commonMarkets = frequentResult.data as List<String>
                        // Whatever updateMarkets returns becomes the method's result.
                        repository.updateMarkets(commonMarkets)
                    } catch (e: Exception) {
                        TransferResult.failureOf(e)
                    }
                is TransferResult.Failure -> TransferResult.Failure(frequentResult.status, frequentResult.error)
            }
        }

    private companion object
}
