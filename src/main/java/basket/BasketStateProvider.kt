package basket

import app.dispatchers.TransferResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The basket state the app shares, and the calls that fetch, sync and update it. The first five
 * members are what an implementation serves (app.basket.sync.BasketSyncRepository); the others are
 * the names the callers use for the same operations.
 */
interface BasketStateProvider {

    fun getBasketState(): StateFlow<*>

    suspend fun getShopState(): Any

    suspend fun fetchRemoteBasket(): Any

    suspend fun syncBasketOnce(): TransferResult

    suspend fun updateBasketItems(items: List<*>): Any

    val basketFlow: StateFlow<*>
        get() = getBasketState()

    fun getState(): StateFlow<*> = getBasketState()

    fun basketState(): StateFlow<*> = getBasketState()

    fun basketStateData(): StateFlow<*> = getBasketState()

    suspend fun refreshBasketState(): TransferResult = syncBasketOnce()

    suspend fun fetchBasketState(): TransferResult = syncBasketOnce()

    suspend fun fetchBasket(): TransferResult = syncBasketOnce()

    // A basket that does not exist yet is fetched (and so created) remotely.
    suspend fun fetchNewBasket(): TransferResult = fetchRemoteBasket() as TransferResult

    suspend fun postBasketUpdates(updates: List<*>): TransferResult = updateBasketItems(updates) as TransferResult

    suspend fun updateBasket(updates: List<*>): TransferResult = updateBasketItems(updates) as TransferResult
}
