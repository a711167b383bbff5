/*
 * Fetches household state from the remote source inside three nested wrappers:
 * TransferResult.requestErrorsFirst innermost, then the connectivity provider's withConnectivity,
 * then the view model's runAction.
 */
package app.bonus.household3

import app.bonus.api.VeldeDexApi
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import viewmodel.BonusViewModel

class VeldeDexSync(
    private val veldeDexRemoteSource: VeldeDexApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider
) {
    suspend fun fetchHousehold() = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            TransferResult.requestErrorsFirst {
                veldeDexRemoteSource.fetchHouseholdState()
            }
        }
    }
}
