/*
 * Fetches the FAQ through nested wrappers. runAction wraps runIfConnected, which wraps
 * requestErrorsFirst on TransferResult.dispatcher calling fetchFaq. The return type is inferred
 * from that chain.
 */
package app.session4

import viewmodel.BonusViewModel
import app.bonus.remote2.BelreRaApi
import connectivity.ConnectivityProvider
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult

class OnlineSessionRepository(
  private val remoteSource: BelreRaApi,
  private val signOnSessionProvider: BonusViewModel,
  private val connectivityProvider: ConnectivityProvider
) {
  suspend fun fetchWhenOnline() =
    signOnSessionProvider
      .runAction {
        connectivityProvider
          .runIfConnected {
            requestErrorsFirst(TransferResult.dispatcher) { remoteSource.fetchFaq() }
          }
      }
}
