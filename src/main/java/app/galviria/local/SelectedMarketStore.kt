/*
 * Keeps markets in an ObjectBox box and returns them as TransferResult values mapped through
 * MarketMapper, newest lastUpdate first. Saving removes any entry with the same code, ignoring
 * case, clears every selected flag and stores the new market as selected. Removing by code returns
 * the remaining list.
 */
package app.galviria.local

import app.concurrent2.failureOf
import app.concurrent2.runAsyncBlock
import app.concurrent2.runAsyncSuspend
import app.config.ConfigProvider
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarketInfo
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import market.mapping.MarketMapper

class SelectedMarketStore(
    private val boxStore: Box<LocalSelectedMarket>,
    private val toSelectedMarket: MarketMapper,
    private val toLocalSelectedMarket: ConfigProvider
) {

    /**
     * Rewrites every stored entry with selected cleared; a null all gives an empty put.
     */
    private fun clearSelection() = boxStore.put(boxStore.all?.map { it.apply { setSelected(false) } } ?: emptyList())

    /**
     * Ignores case, so codes "ab" and "AB" hit the same row; with several matches only the first
     * is returned.
     */
    private fun findByCode(code: String): LocalSelectedMarket? = boxStore.query().apply { equal(LocalSelectedMarketInfo.marketIdProperty, code, QueryBuilder.StringOrder.CASE_INSENSITIVE) }.build().findFirst()

    private fun mapToSelectedMarkets(markets: List<LocalSelectedMarket>): List<SelectedMarket> = markets.map { toSelectedMarket.fromLocalMarket(it) }

    private fun getAllSortedMarkets() = boxStore.query().apply { sort { market1, market2 -> compareByRank(market1, market2) } }.build().find()

    // Most recent timestamp first
    private fun compareByRank(market1: LocalSelectedMarket, market2: LocalSelectedMarket): Int = when {
        // With lastUpdate 5 against 3 this returns -1, so the 5 entry sorts ahead; equal times
        // give 0.
        market1.lastUpdate > market2.lastUpdate -> -1
        market1.lastUpdate < market2.lastUpdate -> 1
        else -> 0
    }

    private fun convertMarket(market: LocalSelectedMarket) = toSelectedMarket.fromLocalMarket(market)

    private fun findActiveMarket(): LocalSelectedMarket? = boxStore.query().apply { equal(LocalSelectedMarketInfo.selectedProperty, true) }.build().findFirst()

    /**
     * An empty store gives the "No data available" failure rather than an empty success.
     */
    suspend fun getSelectedMarkets() = getAllSortedMarkets().takeIf { it != emptyList<LocalSelectedMarket>() }?.let { TransferResult.runAsyncBlock { mapToSelectedMarkets(it) } } ?: TransferResult.failureOf("No data available")

    suspend fun getActiveMarket() = findActiveMarket()?.let { market -> TransferResult.runAsyncBlock { convertMarket(market) } } ?: TransferResult.failureOf("No data available")

    /**
     * Deletes the matching entry if there is one, then reports the remaining markets, or the
     * no-data failure when none remain.
     */
    suspend fun selectMarketByCode(code: String) = findByCode(code = code)?.also { activeMarket -> boxStore.remove(activeMarket.dbId) }.run {
        getSelectedMarkets()
    }

    suspend fun saveSelectedMarket(selectedMarket: SelectedMarket) = TransferResult.runAsyncSuspend {
        findByCode(code = selectedMarket.id)?.also { activeMarket -> boxStore.remove(activeMarket.dbId) }
        // Runs after the same-code removal and before the put, so only the new entry ends up
        // selected.
        clearSelection()
        toLocalSelectedMarket.toLocalMarket(selectedMarket)
            .apply { setSelected(true) }
            .let { boxStore.put(it) }
        selectedMarket
    }
}
