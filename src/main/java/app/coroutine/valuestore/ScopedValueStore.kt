/*
 * Keeps one nullable string in memory: loadStationaryState stores the given marketId inside a
 * TransferResult.runAsyncBlock, and getValue reads whatever was stored last.
 */
package app.coroutine.valuestore

import stationarystate.AnalyticsSource
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ScopedValueStore(
    override val coroutineContext: CoroutineContext
): AnalyticsSource, CoroutineScope {
    /**
     * Stays null until the first loadStationaryState. getValue may return null.
     */
    private var value: String? = null

    override suspend fun loadStationaryState(marketId: String?): TransferResult {
        return TransferResult.runAsyncBlock {
            // A null marketId is stored as it is, so a later load can clear an earlier value.
            assignValue(marketId)
        }
    }

    override fun getValue() = value

    private fun assignValue(newValue: String?) {
        value = newValue
    }
}
