/*
 * Refreshes missions by passing the fetch through three nested wrappers: the session provider's
 * runAction, then runWhenConnected, then requestErrorsFirst on TransferResult.
 */
package app.mission.refresh

import app.bonus.api2.CaldeNiaApi
import connectivity.ConnectivityProvider
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import viewmodel.BonusViewModel

internal class MissionRefresher(
    private val missionRemoteSource: CaldeNiaApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider
) {
    /**
     * The return value is whatever the outermost runAction call returns.
     */
    suspend fun refresh() = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            TransferResult.requestErrorsFirst {
                missionRemoteSource.fetchMissions()
            }
        }
    }
}
