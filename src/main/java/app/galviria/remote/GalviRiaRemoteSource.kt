/*
 * Wraps the selection POST in safeApiCall so callers receive a TransferResult instead of a raw
 * Retrofit Response.
 */
package app.galviria.remote

import app.concurrent2.safeApiCall
import app.dispatchers.TransferResult
import de.mineto.app.repository.galviria.model.EComGalviRiaBody

class GalviRiaRemoteSource(private val remoteSource: GalviRiaApi) {

  suspend fun postGalviRia(selectedMarket: EComGalviRiaBody) = TransferResult.safeApiCall { remoteSource.postCustomerGalviRia(selectedMarket) }
}
