package app.coroutine.valuestore

import analytics.AnalyticsSource
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ScopedValueStore(
    override val coroutineContext: CoroutineContext
): AnalyticsSource, CoroutineScope {
    /**
     * Stays null until the first saveValue. getValue may return null.
     */
    private var value: String? = null

    override suspend fun saveValue(newValue: String): TransferResult {
        return TransferResult.Companion2.runAsyncBlock {
            assignValue(newValue)
        }
    }

    override fun getValue() = value

    private fun assignValue(newValue: String) {
        value = newValue
    }
}
