/*
 * Serves basket and shop state by forwarding calls to a user profile store and a remote basket
 * repository. Syncing checks the current address's service type, fetches the basket overview
 * remotely, saves it through the profile store and returns the remote result, catching cast and
 * save exceptions as TransferResult values.
 */
package app.basket.sync

import app.basket4.BasketStateData
import app.checkout4.ShopState
import app.concurrent2.error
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

class BasketSyncRepository(
    override val coroutineContext: CoroutineContext,
    private val basketRemote: BasketRemoteRepository,
    private val shopStateProvider: UserProfileStore
) : BasketStateProvider, CoroutineScope {

    override fun getBasketState(): StateFlow<*> = shopStateProvider.getUserFlow()

    /**
     * Returns whatever clearSession yields; the !! throws NullPointerException when that is null.
     */
    override suspend fun getShopState(): Any = shopStateProvider.clearSession()!!

    override suspend fun fetchRemoteBasket(): Any = basketRemote.mergeBasket()

    override suspend fun syncBasketOnce(): TransferResult = syncBasket()

    /**
     * The unchecked cast means a wrong element type fails only where an element is read as
     * BasketUpdateData.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun updateBasketItems(items: List<*>): Any = basketRemote.updateBasket(items as List<ShopState.BasketUpdateData>)

    private suspend fun syncBasket(): TransferResult {
        // Only pickup and delivery shops can sync the basket.
        when (shopStateProvider.getCurrentAddress()?.serviceType) {
            // A missing address or an UNKNOWN mode ends the sync with a Bad Request error before
            // any remote call is made.
            null -> return TransferResult.error("Bad Request")
            DeliveryMode.PICKUP, DeliveryMode.DELIVERY -> Unit
            DeliveryMode.UNKNOWN -> return TransferResult.error("Bad Request")
        }
        return when (val basketRemoteResult = basketRemote.fetchBasketOverview()) {
            is TransferResult.Success -> try {
                // A payload that is not BasketStateData throws ClassCastException, which the outer
                // catch turns into a TransferResult.
                val basket = basketRemoteResult.data as BasketStateData
                when (val saveResult = shopStateProvider.saveAddress(basket) as TransferResult) {
                    is TransferResult.Success -> try {
                        saveResult.data
                        // After a successful save the caller gets the remote fetch result, not the
                        // save result.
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
