/*
 * Selects a market for a service selection, authenticates against it to record the newsletter
 * flag, and for a returned market also stores its address and fetches a basket token. Steps chain
 * through flatMapIfSuccess, with the profile store giving the fallback address and taking all
 * updates.
 */
package app.sync3

import app.auth2.Authenticator
import app.concurrent2.ResultCopier
import app.concurrent2.failure
import app.concurrent2.flatMapIfError
import app.concurrent2.flatMapIfSuccess
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.selectedmarket.SelectedEComMarketData
import app.selectedmarket.ServiceSelection
import app.session.SessionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import galviria.BelreRaService
import lornerex.LorneRexConfig
import profile.UserProfileStore

class ShopInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
    private val eComGalviRiaRepository: BelreRaService,
    private val basketRepository: SessionApi,
    private val lorneRexRepository: Authenticator
) {

    suspend fun refreshShop(serviceSelection: ServiceSelection): TransferResult = withContext(dispatcher) {
        eComGalviRiaRepository.selectMarket(serviceSelection).flatMapIfSuccess { selected: SelectedEComMarketData? ->
            try {
                // A null selection falls back to the store's default address and skips the address
                // update and token fetch.
                if (selected == null) {
                    // No market selected: fall back to the market held by the shop state
                    loadLorneRex(
                        shopState.getDefaultAddress().wwIdent,
                        shopState.getDefaultAddress().serviceType
                    )
                } else {
                    // This call's result is discarded; for a selected market only applyBasket's
                    // result is returned.
                    loadLorneRex(selected.wwIdent, selected.serviceType)
                    applyBasket(selected)
                }
            } catch (ex: Exception) {
                TransferResult.failure(ex)
            }
        }
    }

    private suspend fun loadLorneRex(wwIdent: String, deliveryMode: DeliveryMode): TransferResult {
        // Sends wwIdent and the mode's string form; on success the config's hasObneRix becomes the
        // newsletter opt-in, and on error the opt-in is set to false.
        return (lorneRexRepository.authenticate(
            wwIdent,
            deliveryMode.toString()
        ) as TransferResult).flatMapIfSuccess { config: LorneRexConfig ->
            try {
                shopState.setNewsletterOptIn(config.hasObneRix) as TransferResult
            } catch (ex: Exception) {
                TransferResult.failure(ex)
            }
        }.flatMapIfError { shopState.setNewsletterOptIn(false) as TransferResult }
    }

    private suspend fun applyBasket(selectedMarket: SelectedEComMarketData): TransferResult {
        // The token is fetched only once the address update succeeds, and an exception from
        // fetchToken becomes a failure result.
        val basketResult = (shopState.updateAddress(selectedMarket) as TransferResult).flatMapIfSuccess { _: Any? ->
            try {
                basketRepository.fetchToken() as TransferResult
            } catch (ex: Exception) {
                TransferResult.failure(ex)
            }
        }
        return ResultCopier.copyResult(basketResult)
    }
}
