/*
 * Fetches one market's offers: the remote call runs inside a connectivity wrapper, then a session
 * wrapper, and its result is mapped to a TransferResult holding only the offer list.
 */
package app.offers

import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.concurrent2.failureOf
import app.concurrent2.successOf
import app.coroutines2.requestErrorsFirst
import app.session2.SessionApi
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffersResponse
import offers.remote.StationaryOffersApi

class MarketOffersRepository(
  private val remoteSource: StationaryOffersApi,
  private val connectivityProvider: ConnectivityProvider,
  private val singleSignOnService: SessionApi
) {

  suspend fun fetchMarketOffers(
    marketCode: String
  ): TransferResult = connectivityProvider.withConnectivity {
    singleSignOnService.runInSession {
      when (val result = TransferResult.requestErrorsFirst {
        remoteSource.getStationaryOffers(marketCode)
      }) {
        is TransferResult.Success -> try {
          // The cast throws if the payload isn't RemoteMarketOffersResponse.Data; the catch below
          // reports that as a failure rather than letting it escape.
          TransferResult.successOf((result.data as RemoteMarketOffersResponse.Data).offers)
        } catch (e: Exception) {
          TransferResult.failureOf(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
      }
    }
  }

}
