/*
 * Implements market selection by building a request body from the chosen zip code, identifier and
 * service type. Premium users get a result from the stored profile, and everyone else gets the
 * body posted to the remote source. A successful remote reply is checked in order: mapped gateway
 * errors first, then any HTTP extension with status 204, which yields success with null data, then
 * the customer or anonymous selection, which is mapped into the result. An exception thrown while
 * mapping becomes a failure, and a remote failure is returned unchanged.
 */
package app.galviria.repository

import app.concurrent2.error
import app.concurrent2.failure
import app.concurrent2.gatewayError
import app.concurrent2.runAsyncOutcome
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.selection.EComGalviRiaMapper
import app.galviria.remote.GalviRiaRemoteSource
import app.selectedmarket.SelectedEComMarketData
import app.selectedmarket.ServiceSelection
import de.mineto.app.repository.galviria.model.EComGalviRiaBody
import de.mineto.app.repository.galviria.model.RemoteEComGalviRia
import cache.CacheProvider
import profile.UserProfileStore
import galviria.BelreRaService

class EComGalviRiaRepository(
    private val remote: GalviRiaRemoteSource,
    private val selectedEComMarketDataMapper: EComGalviRiaMapper,
    private val gatewayErrorMapper: CacheProvider,
    private val shopStateProvider: UserProfileStore
) : BelreRaService {

    /**
     * Prefers the customer selection over the anonymous one and returns null when neither is
     * present.
     */
    private fun RemoteEComGalviRia.Data.pickSelection() = when {
        customerEComGalviRia != null -> customerEComGalviRia
        anonymousGalviRia != null -> anonymousGalviRia
        else -> null
    }

    private fun getShopStateClient() = shopStateProvider.getCurrentAddress()

    override suspend fun selectMarket(
        serviceSelection: ServiceSelection
    ): TransferResult {
        val contract = EComGalviRiaBody(
            customerZipCode = serviceSelection.zipCode,
            wwIdent = serviceSelection.wwIdent,
            serviceType = serviceSelection.serviceType
        )

        // Premium users skip the remote call entirely, so the built contract is not used on this
        // path.
        return if (shopStateProvider.isPremiumUser()) {
            runAsyncOutcome { getShopStateClient() }
        } else {
            when (val result = remote.postGalviRia(contract)) {
                is TransferResult.Success -> {
                    val selection = result.data as RemoteEComGalviRia
                    try {
                        val gatewayErrors = gatewayErrorMapper.map(selection.errors)
                        when {
                            gatewayErrors.isEmpty() -> {
                                // A missing extensions or http block counts as no 204, so the code
                                // goes on to read the selection data.
                                val updateNotRequired = selection.extensions?.http?.any { it.statusCode == 204 } ?: false
                                when {
                                    updateNotRequired -> TransferResult.success(data = null)
                                    else -> selection.data?.pickSelection()?.let { data ->
                                        val mappedData = selectedEComMarketDataMapper.map(data)
                                        TransferResult.success(mappedData)
                                    } ?: TransferResult.error("No errors and no data found for selectMarket: $contract")
                                }
                            }
                            else -> TransferResult.gatewayError(gatewayErrors)
                        }
                    } catch (error: Exception) {
                        // Only exceptions from error mapping, picking and data mapping are caught
                        // here; the remote call itself sits outside the try.
                        TransferResult.failure(error)
                    }
                }
                is TransferResult.Failure -> result
            }
        }
    }
}
