package app.basket.sync

import app.basket4.BasketStateData
import app.concurrent2.failure
import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import basket.BasketStateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import profile.UserProfileStore
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import kotlin.coroutines.CoroutineContext

/**
 * Serves BasketStateProvider by passing calls to the remote repository and the profile store. It
 * is also a CoroutineScope running on the injected context.
 */
class BasketSyncRepository(
    override val coroutineContext: CoroutineContext,
    private val basketRemote: BasketRemoteRepository,
    private val shopStateProvider: UserProfileStore
) : BasketStateProvider, CoroutineScope {

    override fun getBasketState(): StateFlow<*> = shopStateProvider.getUserFlow()

    override suspend fun getShopState(): Any = shopStateProvider.clearSession()

    override suspend fun fetchRemoteBasket(): Any = basketRemote.mergeBasket()

    override suspend fun syncBasketOnce(): TransferResult<*> = syncBasket()

    override suspend fun updateBasketItems(items: List<*>): Any = basketRemote.updateBasket(items)

    private suspend fun syncBasket(): TransferResult<*> {
        // Only pickup and delivery shops can sync the basket.
        when (shopStateProvider.getCurrentAddress()?.serviceType) {
            // A missing address fails here with "Bad Request" before any remote call is made.
            null -> return TransferResult.failure("Bad Request")
            DeliveryMode.PICKUP, DeliveryMode.DELIVERY -> Unit
            // UNKNOWN gets the same "Bad Request" failure as a missing address.
            DeliveryMode.UNKNOWN -> return TransferResult.failure("Bad Request")
        }
        // The fetched overview is saved through the profile store. On success the caller gets the
        // fetch result, not the save result. Either failure is rebuilt with its own status and
        // error.
        return when (val basketRemoteResult = basketRemote.fetchBasketOverview()) {
            is TransferResult.Success2 -> try {
                // A value that is not BasketStateData throws ClassCastException here, which the
                // outer catch turns into a failure result.
                val basket = basketRemoteResult.value as BasketStateData
                when (val saveResult = shopStateProvider.saveAddress(basket)) {
                    is TransferResult.Success2 -> try {
                        saveResult.value
                        basketRemoteResult
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }

                    is TransferResult.Failure -> TransferResult.Failure(saveResult.status, saveResult.error)
                }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(basketRemoteResult.status, basketRemoteResult.error)
        }
    }
}
