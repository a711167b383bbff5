package app.offers

import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.remotecall.execute
import app.results.failureOf
import app.results.successOf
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
    // The call needs connectivity and runs inside a session.
    singleSignOnService.runInSession {
      when (val result = execute(
        errorCreator = TransferResult.Companion
      ) {
        remoteSource.getStationaryOffers(marketCode)
      }) {
        is TransferResult.Success -> try {
          TransferResult.successOf((result.data as RemoteMarketOffersResponse.Data).offers)
        } catch (e: Exception) {
          TransferResult.failureOf(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(result.error, result.cause)
      }
    }
  }

}
