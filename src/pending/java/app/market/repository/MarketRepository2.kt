/*
 * Keeps markets as entries in a single EntryStore collection, keyed by their market item id and
 * written with a ten-minute lifetime. Each public suspend function wraps a private blocking helper
 * in AsyncOutcomes.runAsyncBlock on TransferResult.dispatcher. Reads parse with the reader's
 * parser and writes serialize with the writer's handler.
 */
package app.market.repository

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import app.storage.entry.EntryStore
import de.mineto.app.data.market.model.Market
import de.mineto.app.storage.model.LifeTime
import java.io.IOException

class MarketRepository2 constructor(
  private val storage: EntryStore,
  private val writer: AdapterHolder,
  private val reader: JsonTransformer,
) {

  suspend fun removeMarket(marketId: String) = AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) {
    deleteMarket(marketId)
  }

  suspend fun getMarket(marketId: String): Market = AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) {
    loadMarket(marketId)
  }

  suspend fun saveMarket(market: Market) = AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) {
    storeMarket(market)
  }

  suspend fun saveMarkets(markets: List<Market>) = AsyncOutcomes.runAsyncBlock(TransferResult.dispatcher) {
    cacheMarkets(markets)
  }

  private fun deleteMarket(marketId: String) {
    storage.removeEntry(MARKET_COLLECTION_KEY, marketId)
  }

  private fun loadMarket(marketId: String): Market {
    return storage.readEntry(
      collection = MARKET_COLLECTION_KEY,
      key = marketId,
      parser = reader.getParser()
    ) ?: throw IOException("No market found with id $marketId")
  }

  private fun storeMarket(market: Market): Market {
    return cacheMarket(market)
  }

  private fun cacheMarkets(markets: List<Market>): List<Market> {
    return markets.map { cacheMarket(it) }
  }

  /**
   * Public and not wrapped in runAsyncBlock, so it runs on the caller's thread.
   */
  fun cacheMarket(market: Market): Market {
    val writtenMarket = storage.writeEntry(
      collection = MARKET_COLLECTION_KEY,
      key = market.marketItem.id,
      entry = market,
      expirationTime = LifeTime.TEN_MINUTES,
      adapter = writer.createHandler()
    )

    return writtenMarket
  }

  companion object {
    private const val MARKET_COLLECTION_KEY = "MARKET_COLLECTION"
  }
}
