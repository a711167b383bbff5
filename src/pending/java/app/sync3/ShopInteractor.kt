package app.sync3

import app.auth2.Authenticator
import app.concurrent2.ResultCopier
import app.concurrent2.failure
import app.concurrent2.flatMapIfError
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.selectedmarket.SelectedEComMarketData
import app.selectedmarket.ServiceSelection
import app.session.SessionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import galviria.BelreRaService
import profile.UserProfileStore

class ShopInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
    private val eComGalviRiaRepository: BelreRaService,
    private val basketRepository: SessionApi,
    private val lorneRexRepository: Authenticator
) {

    /**
     * Runs on the injected dispatcher. Exceptions thrown inside each success branch become a
     * failure result instead of escaping.
     */
    suspend fun refreshShop(serviceSelection: ServiceSelection): TransferResult<*> = withContext(dispatcher) {
        eComGalviRiaRepository.selectMarket(serviceSelection).flatMapIfSuccess { selected ->
            try {
                if (selected == null) {
                    // No market selected: fall back to the market held by the shop state
                    loadLorneRex(
                        shopState.getDefaultAddress().wwIdent,
                        shopState.getDefaultAddress().serviceType
                    )
                } else {
                    // Only the basket result is returned from this branch. Without a selection, no
                    // basket is applied.
                    loadLorneRex(selected.wwIdent, selected.serviceType)
                    applyBasket(selected)
                }
            } catch (ex: Exception) {
                TransferResult.failure(ex)
            }
        }
    }

    /**
     * The opt-in is set from the fetched config. If the chain ends in error, it is set to false.
     */
    private suspend fun loadLorneRex(wwIdent: String, deliveryMode: DeliveryMode): TransferResult<*> {
        return lorneRexRepository.authenticate(
            wwIdent = wwIdent,
            deliveryMode = deliveryMode.toString()
        ).flatMapIfSuccess { config ->
            try {
                shopState.setNewsletterOptIn(config.hasObneRix)
            } catch (ex: Exception) {
                TransferResult.failure(ex)
            }
        }.flatMapIfError { shopState.setNewsletterOptIn(false) }
    }

    private suspend fun applyBasket(selectedMarket: SelectedEComMarketData): TransferResult<*> {
        // A token is fetched only after the address update succeeds.
        val basketResult = shopState.updateAddress(selectedMarket).flatMapIfSuccess {
            try {
                basketRepository.fetchToken()
            } catch (ex: Exception) {
                TransferResult.failure(ex)
            }
        }
        return ResultCopier.copyResult(basketResult)
    }
}
